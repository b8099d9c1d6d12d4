/*
 * Binds the access_info_item_layout layout to typed references for its root ConstraintLayout, an
 * icon ImageView and a description TextView. Callers either use one of the inflate overloads,
 * which both end in bind, or pass an already inflated view to bind directly. bind looks up each
 * required child by id and builds the instance only when every one is present, so a built holder
 * never has null views.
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

public final class AccessInfoItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewAccessInfoIcon;

  @NonNull
  public final TextView textViewAccessInfoDesc;

  private AccessInfoItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewAccessInfoIcon, @NonNull TextView textViewAccessInfoDesc) {
    this.rootView = rootView;
    this.imageViewAccessInfoIcon = imageViewAccessInfoIcon;
    this.textViewAccessInfoDesc = textViewAccessInfoDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessInfoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccessInfoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but with a parent still lets the parent supply layout
    // params; attaching is done by hand below so that bind always receives the inflated layout
    // root rather than the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.access_info_item_layout, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessInfoItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageView_access_info_icon;
      ImageView imageViewAccessInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAccessInfoIcon == null) {
        break missingId;
      }

      id = R.id.textView_access_info_desc;
      TextView textViewAccessInfoDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccessInfoDesc == null) {
        break missingId;
      }

      // The cast assumes the root view itself is a ConstraintLayout; any other root type fails
      // with ClassCastException.
      return new AccessInfoItemLayoutBinding((ConstraintLayout) rootView, imageViewAccessInfoIcon,
          textViewAccessInfoDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
