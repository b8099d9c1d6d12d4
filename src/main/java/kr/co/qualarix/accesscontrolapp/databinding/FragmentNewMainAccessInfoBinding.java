/*
 * Wraps a layout holding two MaterialButtons, a CheckBox, two EditTexts and a RecyclerView under a
 * ConstraintLayout root, each exposed as a non-null field. Callers get an instance through either
 * inflate overload or by handing an existing root to bind. bind resolves the six children one by
 * one in declaration order and stops at the first one it cannot find, throwing
 * NullPointerException with that view's resource name. The private constructor only ever receives
 * the views bind has already found, and getRoot returns the cast root.
 */
package kr.co.qualarix.accesscontrolapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import kr.co.qualarix.accesscontrolapp.R;

public final class FragmentNewMainAccessInfoBinding implements ViewBinding {
  /**
   * Root view held privately; getRoot is the only way out, which matches the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonBleSetApply;

  @NonNull
  public final MaterialButton buttonRefreshBleInfo;

  @NonNull
  public final CheckBox checkBoxAutoDoorOpen;

  @NonNull
  public final EditText editTextBleName;

  @NonNull
  public final EditText editTextBleRssi;

  @NonNull
  public final RecyclerView recyclerViewNewMainAccessInfo;

  /**
   * Private, so no caller can build an instance with views that were not found in the layout.
   */
  private FragmentNewMainAccessInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonBleSetApply, @NonNull MaterialButton buttonRefreshBleInfo,
      @NonNull CheckBox checkBoxAutoDoorOpen, @NonNull EditText editTextBleName,
      @NonNull EditText editTextBleRssi, @NonNull RecyclerView recyclerViewNewMainAccessInfo) {
    this.rootView = rootView;
    this.buttonBleSetApply = buttonBleSetApply;
    this.buttonRefreshBleInfo = buttonRefreshBleInfo;
    this.checkBoxAutoDoorOpen = checkBoxAutoDoorOpen;
    this.editTextBleName = editTextBleName;
    this.editTextBleRssi = editTextBleRssi;
    this.recyclerViewNewMainAccessInfo = recyclerViewNewMainAccessInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewMainAccessInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the parent branch in the overload
    // below is never taken.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewMainAccessInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the layout root, not the parent, whatever the
    // caller passes; addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.fragment_new_main_access_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewMainAccessInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first and breaks on null, so reaching the throw tells exactly which of
    // the six views is missing, and only the first one in this order is reported.
    missingId: {
      id = R.id.button_ble_set_apply;
      MaterialButton buttonBleSetApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonBleSetApply == null) {
        break missingId;
      }

      id = R.id.button_refresh_ble_info;
      MaterialButton buttonRefreshBleInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefreshBleInfo == null) {
        break missingId;
      }

      id = R.id.checkBox_auto_door_open;
      CheckBox checkBoxAutoDoorOpen = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAutoDoorOpen == null) {
        break missingId;
      }

      id = R.id.editText_ble_name;
      EditText editTextBleName = ViewBindings.findChildViewById(rootView, id);
      if (editTextBleName == null) {
        break missingId;
      }

      // A layout with editText_ble_rssi removed would fail here even if every later view exists,
      // because lookups stop at the first null.
      id = R.id.editText_ble_rssi;
      EditText editTextBleRssi = ViewBindings.findChildViewById(rootView, id);
      if (editTextBleRssi == null) {
        break missingId;
      }

      id = R.id.recyclerView_new_main_access_info;
      RecyclerView recyclerViewNewMainAccessInfo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewNewMainAccessInfo == null) {
        break missingId;
      }

      // All six lookups succeeded. The root must be a ConstraintLayout, or this cast throws
      // ClassCastException before any binding is returned.
      return new FragmentNewMainAccessInfoBinding((ConstraintLayout) rootView, buttonBleSetApply,
          buttonRefreshBleInfo, checkBoxAutoDoorOpen, editTextBleName, editTextBleRssi,
          recyclerViewNewMainAccessInfo);
    }
    // Expands id into "package:id/name" form, for example
    // "kr.co.qualarix.accesscontrolapp:id/checkBox_auto_door_open" if the CheckBox is the view not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
