/*
 * Wraps the layout fragment_new_main_access_info_sub_user_list_viewpager2 in typed fields. Both
 * inflate methods build the view tree and pass its root to bind. bind looks up the single
 * RecyclerView by id and returns a new instance holding it together with the ConstraintLayout
 * root. A layout without that id makes bind throw, so no instance ever exists with that view
 * missing.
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

public final class FragmentNewMainAccessInfoSubUserListViewpager2Binding implements ViewBinding {

  /** The root view of the layout. */
  private final ConstraintLayout rootView;

  /**
   * Set only through bind, after a non-null lookup of recyclerView_viewpager2, so it is never null
   * on a live instance.
   */
  @NonNull
  public final RecyclerView recyclerViewViewpager2;

  /**
   * Private, so every instance comes from bind and its checked lookups.
   */
  private FragmentNewMainAccessInfoSubUserListViewpager2Binding(
          @NonNull final ConstraintLayout rootView,
          @NonNull final RecyclerView recyclerViewViewpager2
  ) {
    this.rootView = rootView;
    this.recyclerViewViewpager2 = recyclerViewViewpager2;
  }

  /**
   * Get the root view of the layout.
   *
   * @return The root view of the layout.
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewMainAccessInfoSubUserListViewpager2Binding inflate(
    @NonNull final LayoutInflater inflater
  ) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewMainAccessInfoSubUserListViewpager2Binding inflate(
    @NonNull final LayoutInflater inflater,
    @Nullable final ViewGroup parent,
    final boolean attachToParent) {
    // Attaching is always false here; when attachToParent is true, the root is added by hand
    // below. A given parent still supplies the root's layout params. A true attachToParent needs a
    // non-null parent.
    final View root = inflater.inflate(R.layout.fragment_new_main_access_info_sub_user_list_viewpager2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewMainAccessInfoSubUserListViewpager2Binding bind(
    @NonNull final View rootView
  ) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.recyclerView_viewpager2;
      final RecyclerView recyclerViewViewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewViewpager2 == null) {
        break missingId;
      }

      return new FragmentNewMainAccessInfoSubUserListViewpager2Binding((ConstraintLayout) rootView, recyclerViewViewpager2);
    }
    // id still holds the lookup that failed, so the message names that view in package:type/entry
    // form.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
