/*
 * Binds the activity_setup layout's twenty-one child views (two MaterialButtons, three Switches
 * and sixteen TextViews) to final fields, so callers need no lookups of their own. Instances come
 * only from bind, reached directly or through either inflate overload, which inflates
 * R.layout.activity_setup and passes its root on. bind checks ids one at a time in field order and
 * throws NullPointerException naming the first absent view, so a returned binding holds no null
 * view. getRoot hands back the same ConstraintLayout that bind received.
 */
package kr.co.qualarix.accesscontrolapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import kr.co.qualarix.accesscontrolapp.R;

public final class ActivitySetupBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields appear in the same order as the constructor parameters and the lookups in bind. A new
   * view needs a field, a parameter, an assignment and a lookup step.
   */
  @NonNull
  public final MaterialButton buttonBleSetupClose;

  @NonNull
  public final MaterialButton buttonBleSetupLocationCheck;

  /**
   * The three Switch fields use the framework android.widget.Switch; a view of another class under
   * these ids makes the matching assignment in bind throw ClassCastException.
   */
  @NonNull
  public final Switch switchBleSetupBleUse;

  @NonNull
  public final Switch switchBleSetupLocationUse;

  @NonNull
  public final Switch switchBleSetupNotiUse;

  /**
   * All sixteen TextView fields are required alike; a layout missing any one of them makes bind
   * throw for the whole screen.
   */
  @NonNull
  public final TextView textViewBleSetupBattery;

  @NonNull
  public final TextView textViewBleSetupBatteryDesc;

  @NonNull
  public final TextView textViewBleSetupBatteryDesc2;

  @NonNull
  public final TextView textViewBleSetupBatteryStatus;

  /**
   * This TextView and the Switch with the matching name are separate views with separate ids, and
   * bind checks the Switch first.
   */
  @NonNull
  public final TextView textViewBleSetupBleUse;

  @NonNull
  public final TextView textViewBleSetupBleUseDesc;

  @NonNull
  public final TextView textViewBleSetupLocationAccess;

  @NonNull
  public final TextView textViewBleSetupLocationAccessDesc;

  @NonNull
  public final TextView textViewBleSetupLocationAccessStatus;

  /**
   * buttonBleSetupLocationCheck and this field are distinct fields for distinct ids, one a
   * MaterialButton and one a TextView.
   */
  @NonNull
  public final TextView textViewBleSetupLocationCheck;

  @NonNull
  public final TextView textViewBleSetupLocationCheckDesc;

  @NonNull
  public final TextView textViewBleSetupLocationUse;

  @NonNull
  public final TextView textViewBleSetupLocationUseDesc;

  @NonNull
  public final TextView textViewBleSetupNotiUse;

  @NonNull
  public final TextView textViewBleSetupNotiUseDesc;

  @NonNull
  public final TextView textViewBleSetupTitle;

  /**
   * Takes the root plus twenty-one views in field order; bind is its only caller and passes views
   * already checked non-null.
   */
  private ActivitySetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonBleSetupClose,
      @NonNull MaterialButton buttonBleSetupLocationCheck, @NonNull Switch switchBleSetupBleUse,
      @NonNull Switch switchBleSetupLocationUse, @NonNull Switch switchBleSetupNotiUse,
      @NonNull TextView textViewBleSetupBattery, @NonNull TextView textViewBleSetupBatteryDesc,
      @NonNull TextView textViewBleSetupBatteryDesc2,
      @NonNull TextView textViewBleSetupBatteryStatus, @NonNull TextView textViewBleSetupBleUse,
      @NonNull TextView textViewBleSetupBleUseDesc,
      @NonNull TextView textViewBleSetupLocationAccess,
      @NonNull TextView textViewBleSetupLocationAccessDesc,
      @NonNull TextView textViewBleSetupLocationAccessStatus,
      @NonNull TextView textViewBleSetupLocationCheck,
      @NonNull TextView textViewBleSetupLocationCheckDesc,
      @NonNull TextView textViewBleSetupLocationUse,
      @NonNull TextView textViewBleSetupLocationUseDesc, @NonNull TextView textViewBleSetupNotiUse,
      @NonNull TextView textViewBleSetupNotiUseDesc, @NonNull TextView textViewBleSetupTitle) {
    // Plain assignments with no checks of their own; the non-null guarantee on every field rests
    // on bind.
    this.rootView = rootView;
    this.buttonBleSetupClose = buttonBleSetupClose;
    this.buttonBleSetupLocationCheck = buttonBleSetupLocationCheck;
    this.switchBleSetupBleUse = switchBleSetupBleUse;
    this.switchBleSetupLocationUse = switchBleSetupLocationUse;
    this.switchBleSetupNotiUse = switchBleSetupNotiUse;
    this.textViewBleSetupBattery = textViewBleSetupBattery;
    this.textViewBleSetupBatteryDesc = textViewBleSetupBatteryDesc;
    this.textViewBleSetupBatteryDesc2 = textViewBleSetupBatteryDesc2;
    this.textViewBleSetupBatteryStatus = textViewBleSetupBatteryStatus;
    this.textViewBleSetupBleUse = textViewBleSetupBleUse;
    this.textViewBleSetupBleUseDesc = textViewBleSetupBleUseDesc;
    this.textViewBleSetupLocationAccess = textViewBleSetupLocationAccess;
    this.textViewBleSetupLocationAccessDesc = textViewBleSetupLocationAccessDesc;
    this.textViewBleSetupLocationAccessStatus = textViewBleSetupLocationAccessStatus;
    this.textViewBleSetupLocationCheck = textViewBleSetupLocationCheck;
    this.textViewBleSetupLocationCheckDesc = textViewBleSetupLocationCheckDesc;
    this.textViewBleSetupLocationUse = textViewBleSetupLocationUse;
    this.textViewBleSetupLocationUseDesc = textViewBleSetupLocationUseDesc;
    this.textViewBleSetupNotiUse = textViewBleSetupNotiUse;
    this.textViewBleSetupNotiUseDesc = textViewBleSetupNotiUseDesc;
    this.textViewBleSetupTitle = textViewBleSetupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root rather than looking anything up, so every call yields the same
    // object.
    return rootView;
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that inflate returns the root itself, not the parent; attaching, if
    // asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_setup, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are checked in field order. If both button_ble_setup_close and textView_ble_setup_title
    // were absent, only button_ble_setup_close is named, and the title would be reported on a
    // later bind once the first is restored.
    missingId: {
      id = R.id.button_ble_setup_close;
      // The assigned type fixes the cast of the generic lookup, so each variable must match the
      // class used in the layout.
      MaterialButton buttonBleSetupClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonBleSetupClose == null) {
        break missingId;
      }

      id = R.id.button_ble_setup_location_check;
      MaterialButton buttonBleSetupLocationCheck = ViewBindings.findChildViewById(rootView, id);
      if (buttonBleSetupLocationCheck == null) {
        break missingId;
      }

      id = R.id.switch_ble_setup_ble_use;
      // A Switch lookup: the view under this id must be an android.widget.Switch or a subclass of
      // it.
      Switch switchBleSetupBleUse = ViewBindings.findChildViewById(rootView, id);
      if (switchBleSetupBleUse == null) {
        break missingId;
      }

      id = R.id.switch_ble_setup_location_use;
      Switch switchBleSetupLocationUse = ViewBindings.findChildViewById(rootView, id);
      if (switchBleSetupLocationUse == null) {
        break missingId;
      }

      id = R.id.switch_ble_setup_noti_use;
      Switch switchBleSetupNotiUse = ViewBindings.findChildViewById(rootView, id);
      if (switchBleSetupNotiUse == null) {
        break missingId;
      }

      id = R.id.textView_ble_setup_battery;
      // From here on every lookup is a TextView, which also accepts subclasses such as EditText or
      // Button under these ids.
      TextView textViewBleSetupBattery = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleSetupBattery == null) {
        break missingId;
      }

      id = R.id.textView_ble_setup_battery_desc;
      TextView textViewBleSetupBatteryDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleSetupBatteryDesc == null) {
        break missingId;
      }

      id = R.id.textView_ble_setup_battery_desc2;
      TextView textViewBleSetupBatteryDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleSetupBatteryDesc2 == null) {
        break missingId;
      }

      id = R.id.textView_ble_setup_battery_status;
      TextView textViewBleSetupBatteryStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleSetupBatteryStatus == null) {
        break missingId;
      }

      id = R.id.textView_ble_setup_ble_use;
      TextView textViewBleSetupBleUse = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleSetupBleUse == null) {
        break missingId;
      }

      id = R.id.textView_ble_setup_ble_use_desc;
      TextView textViewBleSetupBleUseDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleSetupBleUseDesc == null) {
        break missingId;
      }

      id = R.id.textView_ble_setup_location_access;
      TextView textViewBleSetupLocationAccess = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleSetupLocationAccess == null) {
        break missingId;
      }

      id = R.id.textView_ble_setup_location_access_desc;
      TextView textViewBleSetupLocationAccessDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleSetupLocationAccessDesc == null) {
        break missingId;
      }

      id = R.id.textView_ble_setup_location_access_status;
      // Each lookup keeps its own variable because all of them are passed together to the
      // constructor once the last check succeeds.
      TextView textViewBleSetupLocationAccessStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleSetupLocationAccessStatus == null) {
        break missingId;
      }

      id = R.id.textView_ble_setup_location_check;
      TextView textViewBleSetupLocationCheck = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleSetupLocationCheck == null) {
        break missingId;
      }

      id = R.id.textView_ble_setup_location_check_desc;
      TextView textViewBleSetupLocationCheckDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleSetupLocationCheckDesc == null) {
        break missingId;
      }

      id = R.id.textView_ble_setup_location_use;
      TextView textViewBleSetupLocationUse = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleSetupLocationUse == null) {
        break missingId;
      }

      id = R.id.textView_ble_setup_location_use_desc;
      TextView textViewBleSetupLocationUseDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleSetupLocationUseDesc == null) {
        break missingId;
      }

      id = R.id.textView_ble_setup_noti_use;
      TextView textViewBleSetupNotiUse = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleSetupNotiUse == null) {
        break missingId;
      }

      id = R.id.textView_ble_setup_noti_use_desc;
      TextView textViewBleSetupNotiUseDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleSetupNotiUseDesc == null) {
        break missingId;
      }

      id = R.id.textView_ble_setup_title;
      // Last required lookup; only when it succeeds does control reach the constructor call below.
      TextView textViewBleSetupTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleSetupTitle == null) {
        break missingId;
      }

      // The root cast comes after all child checks, so a root that is not a ConstraintLayout
      // throws ClassCastException only once every child has been found.
      return new ActivitySetupBinding((ConstraintLayout) rootView, buttonBleSetupClose,
          buttonBleSetupLocationCheck, switchBleSetupBleUse, switchBleSetupLocationUse,
          switchBleSetupNotiUse, textViewBleSetupBattery, textViewBleSetupBatteryDesc,
          textViewBleSetupBatteryDesc2, textViewBleSetupBatteryStatus, textViewBleSetupBleUse,
          textViewBleSetupBleUseDesc, textViewBleSetupLocationAccess,
          textViewBleSetupLocationAccessDesc, textViewBleSetupLocationAccessStatus,
          textViewBleSetupLocationCheck, textViewBleSetupLocationCheckDesc,
          textViewBleSetupLocationUse, textViewBleSetupLocationUseDesc, textViewBleSetupNotiUse,
          textViewBleSetupNotiUseDesc, textViewBleSetupTitle);
    }
    // getResourceName turns the int id into a package:type/entry name for the message, e.g.
    // kr.co.qualarix.accesscontrolapp:id/button_ble_setup_close.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so any caller holding a binding can use each field without
    // its own null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
