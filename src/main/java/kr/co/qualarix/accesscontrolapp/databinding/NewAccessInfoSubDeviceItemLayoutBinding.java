/*
 * Holds typed references to the four views of the device item layout: two MaterialButtons and two
 * TextViews under a ConstraintLayout root. Callers either use inflate, which builds the view tree
 * and passes it to bind, or call bind on a tree they inflated themselves. bind finds every
 * required child and stops at the first one that is missing. The private constructor is reached
 * only after all four lookups succeed, so a returned instance never holds a null view.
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

public final class NewAccessInfoSubDeviceItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAccessInfoSubDeviceItem;

  @NonNull
  public final MaterialButton buttonBar;

  @NonNull
  public final TextView textViewDeviceItemPos;

  @NonNull
  public final TextView textViewDeviceItemStatus;

  private NewAccessInfoSubDeviceItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAccessInfoSubDeviceItem, @NonNull MaterialButton buttonBar,
      @NonNull TextView textViewDeviceItemPos, @NonNull TextView textViewDeviceItemStatus) {
    this.rootView = rootView;
    this.buttonAccessInfoSubDeviceItem = buttonAccessInfoSubDeviceItem;
    this.buttonBar = buttonBar;
    this.textViewDeviceItemPos = textViewDeviceItemPos;
    this.textViewDeviceItemStatus = textViewDeviceItemStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewAccessInfoSubDeviceItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout_ attributes against,
    // so they are dropped; pass a parent through the three-argument form when those attributes
    // matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAccessInfoSubDeviceItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it. Attaching is always
    // false here and is done by hand below, so a null parent with attachToParent true fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.new_access_info_sub_device_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAccessInfoSubDeviceItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the block is left at the first child not found. For
    // example, if both button_access_info_sub_device_item and button_bar are absent, the message
    // names only the first button.
    missingId: {
      id = R.id.button_access_info_sub_device_item;
      MaterialButton buttonAccessInfoSubDeviceItem = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccessInfoSubDeviceItem == null) {
        break missingId;
      }

      id = R.id.button_bar;
      MaterialButton buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.textView_device_item_pos;
      TextView textViewDeviceItemPos = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeviceItemPos == null) {
        break missingId;
      }

      id = R.id.textView_device_item_status;
      TextView textViewDeviceItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeviceItemStatus == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new NewAccessInfoSubDeviceItemLayoutBinding((ConstraintLayout) rootView,
          buttonAccessInfoSubDeviceItem, buttonBar, textViewDeviceItemPos, textViewDeviceItemStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
