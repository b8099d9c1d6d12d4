/*
 * Binds a layout whose only required child is a RecyclerView, exposing it and the ConstraintLayout
 * root as typed fields. Both inflate overloads funnel into bind, which finds the list by id and
 * throws NullPointerException naming the id if it is absent. As a result, a constructed instance
 * never holds a null view.
 */
package kr.co.qualarix.accesscontrolapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.qualarix.accesscontrolapp.R;

public final class FragmentMainAccessInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewAccessInfo;

  private FragmentMainAccessInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerviewAccessInfo) {
    this.rootView = rootView;
    this.recyclerviewAccessInfo = recyclerviewAccessInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainAccessInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainAccessInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params while
    // still returning the layout root itself, not the parent.
    View root = inflater.inflate(R.layout.fragment_main_access_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainAccessInfoBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only mean recyclerview_access_info was not found, and the
    // thrown message then names that id.
    missingId: {
      id = R.id.recyclerview_access_info;
      RecyclerView recyclerviewAccessInfo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewAccessInfo == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // fails with ClassCastException.
      return new FragmentMainAccessInfoBinding((ConstraintLayout) rootView,
          recyclerviewAccessInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
