/*
 * Binds the ble_advname_popup layout, exposing its ConstraintLayout root, one EditText and one
 * TextView as final fields. inflate builds the tree and passes the root to bind. bind looks up the
 * EditText first and the TextView second, and throws NullPointerException naming whichever is
 * absent first.
 */
package kr.co.qualarix.accesscontrolapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.qualarix.accesscontrolapp.R;

public final class BleAdvnamePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed EditText, so getText on this field returns an Editable that callers can change in place.
   */
  @NonNull
  public final EditText textViewBleAdvnamePopupInput;

  @NonNull
  public final TextView textViewBleAdvnamePopupMsg;

  private BleAdvnamePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText textViewBleAdvnamePopupInput, @NonNull TextView textViewBleAdvnamePopupMsg) {
    this.rootView = rootView;
    this.textViewBleAdvnamePopupInput = textViewBleAdvnamePopupInput;
    this.textViewBleAdvnamePopupMsg = textViewBleAdvnamePopupMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BleAdvnamePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BleAdvnamePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so this returns the root rather than the parent.
    // Attaching, if asked for, is done on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.ble_advname_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BleAdvnamePopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.textView_ble_advname_popup_input;
      // The generic lookup is cast to EditText at this assignment; a plain TextView under this id
      // throws ClassCastException.
      EditText textViewBleAdvnamePopupInput = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleAdvnamePopupInput == null) {
        break missingId;
      }

      id = R.id.textView_ble_advname_popup_msg;
      TextView textViewBleAdvnamePopupMsg = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleAdvnamePopupMsg == null) {
        break missingId;
      }

      return new BleAdvnamePopupBinding((ConstraintLayout) rootView, textViewBleAdvnamePopupInput,
          textViewBleAdvnamePopupMsg);
    }
    // id holds textView_ble_advname_popup_input or textView_ble_advname_popup_msg, whichever
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
