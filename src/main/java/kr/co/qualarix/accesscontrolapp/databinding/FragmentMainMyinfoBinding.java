/*
 * Holds a ConstraintLayout root and a single RecyclerView from one layout, each typed and
 * non-null. Both inflate overloads inflate without attaching, add the root to the parent only on
 * request, and delegate to bind. bind either finds the RecyclerView by id and constructs the
 * binding or throws NullPointerException carrying the id's resource name.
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

public final class FragmentMainMyinfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewMainMyinfo;

  private FragmentMainMyinfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewMainMyinfo) {
    this.rootView = rootView;
    this.recyclerViewMainMyinfo = recyclerViewMainMyinfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMyinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMyinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the result is the layout root; attachment, when requested, is
    // done by the addView call that follows.
    View root = inflater.inflate(R.layout.fragment_main_myinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMyinfoBinding bind(@NonNull View rootView) {
    int id;
    // The label lets the single null check exit straight to the error path, skipping construction.
    missingId: {
      id = R.id.recyclerView_main_myinfo;
      RecyclerView recyclerViewMainMyinfo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMainMyinfo == null) {
        break missingId;
      }

      // Only reached with a non-null RecyclerView; the cast to ConstraintLayout fails with
      // ClassCastException if the root is some other type.
      return new FragmentMainMyinfoBinding((ConstraintLayout) rootView, recyclerViewMainMyinfo);
    }
    // id holds recyclerView_main_myinfo at this point, since that is the only lookup that can
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
