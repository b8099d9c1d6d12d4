/*
 * Binds the ble_number_popup layout, a ConstraintLayout holding an EditText for input and a
 * TextView for a message, to two public final fields. inflate builds the layout, adds it to the
 * parent when asked, and passes its root to bind. bind looks up each child by id and refuses to
 * build a binding if one is absent. getRoot returns the same root the binding was built from.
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

public final class BleNumberPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText textViewBleAdvnamePopupInput;

  @NonNull
  public final TextView textViewBleAdvnamePopupMsg;

  private BleNumberPopupBinding(@NonNull ConstraintLayout rootView,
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
  public static BleNumberPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BleNumberPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterward means bind always receives
    // the layout's own root, not the parent. A null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.ble_number_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BleNumberPopupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The id variable tracks which lookup is in progress. Breaking out leaves it on the missing
    // view, so the thrown message names that one.
    missingId: {
      id = R.id.textView_ble_advname_popup_input;
      EditText textViewBleAdvnamePopupInput = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleAdvnamePopupInput == null) {
        break missingId;
      }

      id = R.id.textView_ble_advname_popup_msg;
      TextView textViewBleAdvnamePopupMsg = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleAdvnamePopupMsg == null) {
        break missingId;
      }

      return new BleNumberPopupBinding((ConstraintLayout) rootView, textViewBleAdvnamePopupInput,
          textViewBleAdvnamePopupMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
