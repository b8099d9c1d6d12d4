/*
 * Binds the ble_explist_parent layout, a ConstraintLayout root holding an arrow ImageView and a
 * title TextView, to public final fields. Both inflate overloads inflate the layout and hand the
 * root to bind. bind resolves each child by id and throws a NullPointerException naming the first
 * absent one. The one-argument inflate is the same as passing a null parent and false.
 */
package kr.co.qualarix.accesscontrolapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.qualarix.accesscontrolapp.R;

public final class BleExplistParentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewBleParentArrow;

  @NonNull
  public final TextView textViewBleParentTitle;

  private BleExplistParentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewBleParentArrow, @NonNull TextView textViewBleParentTitle) {
    this.rootView = rootView;
    this.imageViewBleParentArrow = imageViewBleParentArrow;
    this.textViewBleParentTitle = textViewBleParentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BleExplistParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BleExplistParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; it is added by hand below. Here the parent only
    // shapes the root's layout params, and it may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.ble_explist_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BleExplistParentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.imageView_ble_parent_arrow;
      ImageView imageViewBleParentArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBleParentArrow == null) {
        break missingId;
      }

      id = R.id.textView_ble_parent_title;
      TextView textViewBleParentTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleParentTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BleExplistParentBinding((ConstraintLayout) rootView, imageViewBleParentArrow,
          textViewBleParentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
