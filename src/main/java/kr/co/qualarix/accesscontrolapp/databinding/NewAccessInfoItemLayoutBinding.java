/*
 * Gives typed, non-null access to the seven views of the new_access_info_item_layout layout, under
 * a ConstraintLayout root: two image views, a nested ConstraintLayout and four text views. Both
 * inflate methods build the layout and pass its root to bind, which can also be called directly on
 * a view that is already inflated. bind looks up each view by id in a fixed order and creates the
 * holder only after all seven lookups have succeeded. A missing id makes bind throw, so no holder
 * ever has a field left unset.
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

public final class NewAccessInfoItemLayoutBinding implements ViewBinding {
  /**
   * Root returned by getRoot. This is a different view from layoutNewAcsInfoItemRect, which is a
   * ConstraintLayout found inside the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewNewAcsInfoItemSetup;

  @NonNull
  public final ImageView imageViewNewAcsInfoItemUsers;

  /**
   * Looked up by its own id, so this field is a view under the root and not the root itself.
   */
  @NonNull
  public final ConstraintLayout layoutNewAcsInfoItemRect;

  @NonNull
  public final TextView textViewNewAcsInfoItemAddr;

  @NonNull
  public final TextView textViewNewAcsInfoItemSetup;

  @NonNull
  public final TextView textViewNewAcsInfoItemType;

  @NonNull
  public final TextView textViewNewAcsInfoItemUsers;

  /**
   * Private, so only bind creates instances, and only once all seven views have been found.
   */
  private NewAccessInfoItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewNewAcsInfoItemSetup,
      @NonNull ImageView imageViewNewAcsInfoItemUsers,
      @NonNull ConstraintLayout layoutNewAcsInfoItemRect,
      @NonNull TextView textViewNewAcsInfoItemAddr, @NonNull TextView textViewNewAcsInfoItemSetup,
      @NonNull TextView textViewNewAcsInfoItemType, @NonNull TextView textViewNewAcsInfoItemUsers) {
    this.rootView = rootView;
    this.imageViewNewAcsInfoItemSetup = imageViewNewAcsInfoItemSetup;
    this.imageViewNewAcsInfoItemUsers = imageViewNewAcsInfoItemUsers;
    this.layoutNewAcsInfoItemRect = layoutNewAcsInfoItemRect;
    this.textViewNewAcsInfoItemAddr = textViewNewAcsInfoItemAddr;
    this.textViewNewAcsInfoItemSetup = textViewNewAcsInfoItemSetup;
    this.textViewNewAcsInfoItemType = textViewNewAcsInfoItemType;
    this.textViewNewAcsInfoItemUsers = textViewNewAcsInfoItemUsers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewAccessInfoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a parent until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAccessInfoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout's root rather than the parent,
    // while a given parent still builds the root's layout params.
    View root = inflater.inflate(R.layout.new_access_info_item_layout, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAccessInfoItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order, and the first missing view ends the search. For example, if both
    // the setup image and the type text are gone, id still holds the setup image's id when the
    // break happens.
    missingId: {
      id = R.id.imageView_new_acs_info_item_setup;
      ImageView imageViewNewAcsInfoItemSetup = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNewAcsInfoItemSetup == null) {
        break missingId;
      }

      id = R.id.imageView_new_acs_info_item_users;
      ImageView imageViewNewAcsInfoItemUsers = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNewAcsInfoItemUsers == null) {
        break missingId;
      }

      id = R.id.layout_new_acs_info_item_rect;
      // The lookup's return is assigned to ConstraintLayout, so a view of another class with this
      // id fails with a ClassCastException here.
      ConstraintLayout layoutNewAcsInfoItemRect = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewAcsInfoItemRect == null) {
        break missingId;
      }

      id = R.id.textView_new_acs_info_item_addr;
      TextView textViewNewAcsInfoItemAddr = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewAcsInfoItemAddr == null) {
        break missingId;
      }

      id = R.id.textView_new_acs_info_item_setup;
      TextView textViewNewAcsInfoItemSetup = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewAcsInfoItemSetup == null) {
        break missingId;
      }

      id = R.id.textView_new_acs_info_item_type;
      TextView textViewNewAcsInfoItemType = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewAcsInfoItemType == null) {
        break missingId;
      }

      id = R.id.textView_new_acs_info_item_users;
      TextView textViewNewAcsInfoItemUsers = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewAcsInfoItemUsers == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. rootView is cast separately from the
      // nested layout, so the root must also be a ConstraintLayout.
      return new NewAccessInfoItemLayoutBinding((ConstraintLayout) rootView,
          imageViewNewAcsInfoItemSetup, imageViewNewAcsInfoItemUsers, layoutNewAcsInfoItemRect,
          textViewNewAcsInfoItemAddr, textViewNewAcsInfoItemSetup, textViewNewAcsInfoItemType,
          textViewNewAcsInfoItemUsers);
    }
    // If only the users text is missing, the message ends with
    // "kr.co.qualarix.accesscontrolapp:id/textView_new_acs_info_item_users".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind non-null, and both inflate methods pass the
    // exception on to their caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
