/*
 * Binds the layout fragment_new_main_access_info_sub_user_list_viewpager5 to typed fields. Callers
 * either inflate, which builds the tree and then calls bind, or call bind on an existing root
 * view. bind fetches the single RecyclerView, recyclerView_viewpager5, and returns it with the
 * ConstraintLayout root. A missing id ends in a NullPointerException carrying the id's resource
 * name.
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

public final class FragmentNewMainAccessInfoSubUserListViewpager5Binding implements ViewBinding {

  /** The root view of the layout. */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always non-null, since it is assigned only from a lookup that bind has already checked.
   */
  @NonNull
  public final RecyclerView recyclerViewViewpager5;

  private FragmentNewMainAccessInfoSubUserListViewpager5Binding(
          @NonNull final ConstraintLayout rootView,
          @NonNull final RecyclerView recyclerViewViewpager5
  ) {
    this.rootView = rootView;
    this.recyclerViewViewpager5 = recyclerViewViewpager5;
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
  public static FragmentNewMainAccessInfoSubUserListViewpager5Binding inflate(
          @NonNull final LayoutInflater inflater
  ) {
    // Detached inflation. The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewMainAccessInfoSubUserListViewpager5Binding inflate(
          @NonNull final LayoutInflater inflater,
          @Nullable final ViewGroup parent,
          final boolean attachToParent) {
    // Inflating with attach false, then calling addView only when asked, lets the parent provide
    // layout params without a double attach. A null parent with attachToParent true fails at
    // addView.
    final View root = inflater.inflate(R.layout.fragment_new_main_access_info_sub_user_list_viewpager5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewMainAccessInfoSubUserListViewpager5Binding bind(
          @NonNull final View rootView
  ) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The labelled block acts as an early exit. A failed lookup breaks out with id pointing at the
    // missing view.
    missingId: {
      id = R.id.recyclerView_viewpager5;
      final RecyclerView recyclerViewViewpager5 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewViewpager5 == null) {
        break missingId;
      }

      // Cast assumes the inflated root is a ConstraintLayout, and fails otherwise.
      return new FragmentNewMainAccessInfoSubUserListViewpager5Binding((ConstraintLayout) rootView, recyclerViewViewpager5);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
