/*
 * Holds typed references to the views of the ble_explist_child layout: a ConstraintLayout root
 * with an apply MaterialButton and a title TextView. Callers either use one of the two inflate
 * methods, which both end in bind, or pass an already inflated view straight to bind. bind looks
 * up each child by id and throws if any is absent, so every public field is non-null once an
 * instance exists.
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

public final class BleExplistChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonBleExplistApply;

  @NonNull
  public final TextView textViewBleChildTitle;

  private BleExplistChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonBleExplistApply, @NonNull TextView textViewBleChildTitle) {
    this.rootView = rootView;
    this.buttonBleExplistApply = buttonBleExplistApply;
    this.textViewBleChildTitle = textViewBleChildTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BleExplistChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BleExplistChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done by hand below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ble_explist_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BleExplistChildBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still naming that view, so the exception
    // reports the first missing one in lookup order.
    missingId: {
      id = R.id.button_ble_explist_apply;
      MaterialButton buttonBleExplistApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonBleExplistApply == null) {
        break missingId;
      }

      id = R.id.textView_ble_child_title;
      TextView textViewBleChildTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleChildTitle == null) {
        break missingId;
      }

      return new BleExplistChildBinding((ConstraintLayout) rootView, buttonBleExplistApply,
          textViewBleChildTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
