/*
 * Holds typed references to the four views of the request-access list item layout: one
 * MaterialButton and three TextViews under a ConstraintLayout root. inflate creates the view tree
 * from the layout resource and passes it to bind, which callers may also use directly on a tree
 * they already have. bind finds the children in a fixed order and throws on the first one missing.
 * An instance is built only after all four are found.
 */
package kr.co.qualarix.accesscontrolapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import kr.co.qualarix.accesscontrolapp.R;

public final class NewRequestAccessSubListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonRequestAccessSubListItem;

  @NonNull
  public final TextView textviewRequestAccessSubListItemEmailPhone;

  @NonNull
  public final TextView textviewRequestAccessSubListItemSubRole;

  @NonNull
  public final TextView textviewRequestAccessSubListItemTitle;

  private NewRequestAccessSubListItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonRequestAccessSubListItem,
      @NonNull TextView textviewRequestAccessSubListItemEmailPhone,
      @NonNull TextView textviewRequestAccessSubListItemSubRole,
      @NonNull TextView textviewRequestAccessSubListItemTitle) {
    this.rootView = rootView;
    this.buttonRequestAccessSubListItem = buttonRequestAccessSubListItem;
    this.textviewRequestAccessSubListItemEmailPhone = textviewRequestAccessSubListItemEmailPhone;
    this.textviewRequestAccessSubListItemSubRole = textviewRequestAccessSubListItemSubRole;
    this.textviewRequestAccessSubListItemTitle = textviewRequestAccessSubListItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewRequestAccessSubListItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to be resolved against and are
    // dropped; call the three-argument form with a parent when those attributes matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewRequestAccessSubListItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attaching is always
    // false here and is done by hand below, so attachToParent true requires a non-null parent or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.new_request_access_sub_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewRequestAccessSubListItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The button is checked first, then the email-phone, sub-role and title texts. For example,
    // with only textview_request_access_sub_list_item_email_phone absent, the button lookup
    // succeeds, the second check breaks, and the error names the email-phone view; the sub-role
    // and title are never looked up.
    missingId: {
      id = R.id.button_request_access_sub_list_item;
      MaterialButton buttonRequestAccessSubListItem = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestAccessSubListItem == null) {
        break missingId;
      }

      id = R.id.textview_request_access_sub_list_item_email_phone;
      TextView textviewRequestAccessSubListItemEmailPhone = ViewBindings.findChildViewById(rootView, id);
      if (textviewRequestAccessSubListItemEmailPhone == null) {
        break missingId;
      }

      id = R.id.textview_request_access_sub_list_item_sub_role;
      TextView textviewRequestAccessSubListItemSubRole = ViewBindings.findChildViewById(rootView, id);
      if (textviewRequestAccessSubListItemSubRole == null) {
        break missingId;
      }

      id = R.id.textview_request_access_sub_list_item_title;
      TextView textviewRequestAccessSubListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewRequestAccessSubListItemTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new NewRequestAccessSubListItemLayoutBinding((ConstraintLayout) rootView,
          buttonRequestAccessSubListItem, textviewRequestAccessSubListItemEmailPhone,
          textviewRequestAccessSubListItemSubRole, textviewRequestAccessSubListItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
