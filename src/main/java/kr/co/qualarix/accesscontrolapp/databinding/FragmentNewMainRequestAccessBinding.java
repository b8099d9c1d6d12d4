/*
 * Binds the layout fragment_new_main_request_access, exposing two ImageViews and two TextViews as
 * final fields. inflate builds the views and hands the root to bind. bind resolves the four ids in
 * a fixed order and constructs the binding only when all four are present. The first id that
 * cannot be found stops the process with a NullPointerException naming it, so a caller never
 * receives a binding with a null field.
 */
package kr.co.qualarix.accesscontrolapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.qualarix.accesscontrolapp.R;

public final class FragmentNewMainRequestAccessBinding implements ViewBinding {

  /** The root view of the layout. */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Like the other three view fields, it is set once in the private constructor and never null,
   * because bind checks each lookup first.
   */
  @NonNull
  public final ImageView imageViewFmNewRequestAccessImage1;

  @NonNull
  public final ImageView imageViewFmNewRequestAccessImage2;

  @NonNull
  public final TextView textViewFmNewRequestAccessText1;

  @NonNull
  public final TextView textViewFmNewRequestAccessText2;

  /**
   * Private. The only caller is bind, after all four lookups succeeded.
   */
  private FragmentNewMainRequestAccessBinding(
    @NonNull final androidx.constraintlayout.widget.ConstraintLayout rootView,
    @NonNull final ImageView imageViewFmNewRequestAccessImage1,
    @NonNull final ImageView imageViewFmNewRequestAccessImage2,
    @NonNull final TextView textViewFmNewRequestAccessText1,
    @NonNull final TextView textViewFmNewRequestAccessText2
  ) {
    this.rootView = rootView;
    this.imageViewFmNewRequestAccessImage1 = imageViewFmNewRequestAccessImage1;
    this.imageViewFmNewRequestAccessImage2 = imageViewFmNewRequestAccessImage2;
    this.textViewFmNewRequestAccessText1 = textViewFmNewRequestAccessText1;
    this.textViewFmNewRequestAccessText2 = textViewFmNewRequestAccessText2;
  }

  /**
   * Get the root view of the layout.
   *
   * @return The root view of the layout.
   */
  @NonNull
  @Override
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewMainRequestAccessBinding inflate(
    @NonNull final LayoutInflater inflater
  ) {
    // No parent and no attaching, so the returned root is free-standing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewMainRequestAccessBinding inflate(
    @NonNull final LayoutInflater inflater,
    @Nullable final ViewGroup parent,
    final boolean attachToParent) {
    // The inflater never attaches. The optional addView below attaches instead, and needs a
    // non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.fragment_new_main_request_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewMainRequestAccessBinding bind(
    @NonNull final View rootView
  ) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in the order image1, image2, text1, text2. Each assigns id before searching, so
    // a break leaves id on the first missing view. For example, if both text views are absent,
    // only textView_fm_new_request_access_text1 is reported.
    missingId: {
      id = R.id.imageView_fm_new_request_access_image1;
      final ImageView imageViewFmNewRequestAccessImage1 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFmNewRequestAccessImage1 == null) {
        break missingId;
      }

      id = R.id.imageView_fm_new_request_access_image2;
      final ImageView imageViewFmNewRequestAccessImage2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFmNewRequestAccessImage2 == null) {
        break missingId;
      }

      id = R.id.textView_fm_new_request_access_text1;
      final TextView textViewFmNewRequestAccessText1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewFmNewRequestAccessText1 == null) {
        break missingId;
      }

      id = R.id.textView_fm_new_request_access_text2;
      final TextView textViewFmNewRequestAccessText2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewFmNewRequestAccessText2 == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null. The cast requires the layout's root to
      // be a ConstraintLayout.
      return new FragmentNewMainRequestAccessBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
              imageViewFmNewRequestAccessImage1, imageViewFmNewRequestAccessImage2,
              textViewFmNewRequestAccessText1, textViewFmNewRequestAccessText2);
    }
    // Converts the failing id into its package:type/entry resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
