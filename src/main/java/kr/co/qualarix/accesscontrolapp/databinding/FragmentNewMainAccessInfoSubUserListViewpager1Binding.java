/*
 * Binds a layout made of a ConstraintLayout root and one RecyclerView, exposing both as typed
 * fields. The inflate overloads inflate without attaching, call addView when attachToParent is
 * true, and delegate to bind. bind resolves recyclerView_viewpager1 by id and either returns the
 * binding or throws with that id's resource name.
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

public final class FragmentNewMainAccessInfoSubUserListViewpager1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewViewpager1;

  private FragmentNewMainAccessInfoSubUserListViewpager1Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewViewpager1) {
    this.rootView = rootView;
    this.recyclerViewViewpager1 = recyclerViewViewpager1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewMainAccessInfoSubUserListViewpager1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Gives a detached binding; attachToParent false keeps the null parent from being
    // dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewMainAccessInfoSubUserListViewpager1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout root rather than the parent is why attachToRoot is false here, even
    // when a parent is supplied.
    View root = inflater.inflate(R.layout.fragment_new_main_access_info_sub_user_list_viewpager1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewMainAccessInfoSubUserListViewpager1Binding bind(@NonNull View rootView) {
    int id;
    // The only possible break is a missing recyclerView_viewpager1, which skips construction and
    // goes straight to the throw.
    missingId: {
      id = R.id.recyclerView_viewpager1;
      RecyclerView recyclerViewViewpager1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewViewpager1 == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new FragmentNewMainAccessInfoSubUserListViewpager1Binding((ConstraintLayout) rootView,
          recyclerViewViewpager1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
