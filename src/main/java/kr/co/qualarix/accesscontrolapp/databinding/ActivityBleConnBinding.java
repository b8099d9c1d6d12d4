/*
 * Holds typed references to every view in the activity_ble_conn layout, with a ConstraintLayout
 * root. Five MaterialButtons each pair with a TextView of the same suffix (BleTxpower, CardMode,
 * DoorStatus, SensorValue, Status); alongside them sit a nested ConstraintLayout, an
 * ExpandableListView, a ProgressBar and textViewInitSetStatus. Both inflate overloads inflate the
 * layout and hand its root to bind, which resolves all fourteen children in a fixed order and only
 * then calls the private constructor. If any child is absent, bind throws before an instance
 * exists, so every public field of a built object is non-null.
 */
package kr.co.qualarix.accesscontrolapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import kr.co.qualarix.accesscontrolapp.R;

public final class ActivityBleConnBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; separate from the constraintLayout field, which is looked up
   * by id among the root's descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonBleConnBleTxpower;

  @NonNull
  public final MaterialButton buttonBleConnCardMode;

  @NonNull
  public final MaterialButton buttonBleConnDoorStatus;

  @NonNull
  public final MaterialButton buttonBleConnSensorValue;

  @NonNull
  public final MaterialButton buttonBleConnStatus;

  /**
   * Not the root: bind looks this one up by id like any other child, so a layout that drops it
   * fails to bind even though the root is still a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ExpandableListView explistViewBleConn;

  @NonNull
  public final ProgressBar progressBarBleConn;

  @NonNull
  public final TextView textViewBleConnBleTxpower;

  @NonNull
  public final TextView textViewBleConnCardMode;

  @NonNull
  public final TextView textViewBleConnDoorStatus;

  @NonNull
  public final TextView textViewBleConnSensorValue;

  @NonNull
  public final TextView textViewBleConnStatus;

  @NonNull
  public final TextView textViewInitSetStatus;

  private ActivityBleConnBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonBleConnBleTxpower,
      @NonNull MaterialButton buttonBleConnCardMode,
      @NonNull MaterialButton buttonBleConnDoorStatus,
      @NonNull MaterialButton buttonBleConnSensorValue, @NonNull MaterialButton buttonBleConnStatus,
      @NonNull ConstraintLayout constraintLayout, @NonNull ExpandableListView explistViewBleConn,
      @NonNull ProgressBar progressBarBleConn, @NonNull TextView textViewBleConnBleTxpower,
      @NonNull TextView textViewBleConnCardMode, @NonNull TextView textViewBleConnDoorStatus,
      @NonNull TextView textViewBleConnSensorValue, @NonNull TextView textViewBleConnStatus,
      @NonNull TextView textViewInitSetStatus) {
    this.rootView = rootView;
    this.buttonBleConnBleTxpower = buttonBleConnBleTxpower;
    this.buttonBleConnCardMode = buttonBleConnCardMode;
    this.buttonBleConnDoorStatus = buttonBleConnDoorStatus;
    this.buttonBleConnSensorValue = buttonBleConnSensorValue;
    this.buttonBleConnStatus = buttonBleConnStatus;
    this.constraintLayout = constraintLayout;
    this.explistViewBleConn = explistViewBleConn;
    this.progressBarBleConn = progressBarBleConn;
    this.textViewBleConnBleTxpower = textViewBleConnBleTxpower;
    this.textViewBleConnCardMode = textViewBleConnCardMode;
    this.textViewBleConnDoorStatus = textViewBleConnDoorStatus;
    this.textViewBleConnSensorValue = textViewBleConnSensorValue;
    this.textViewBleConnStatus = textViewBleConnStatus;
    this.textViewInitSetStatus = textViewInitSetStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleConnBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToParent false; without a
    // parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleConnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than the
    // parent; a non-null parent still lets it build layout params for that root.
    View root = inflater.inflate(R.layout.activity_ble_conn, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleConnBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if all views through progressBar_ble_conn are found but
    // textView_ble_conn_ble_txpower is not, id still holds that text view's id when the block is
    // left, the exception names it, and later views are never searched.
    missingId: {
      id = R.id.button_ble_conn_ble_txpower;
      MaterialButton buttonBleConnBleTxpower = ViewBindings.findChildViewById(rootView, id);
      if (buttonBleConnBleTxpower == null) {
        break missingId;
      }

      id = R.id.button_ble_conn_card_mode;
      MaterialButton buttonBleConnCardMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonBleConnCardMode == null) {
        break missingId;
      }

      id = R.id.button_ble_conn_door_status;
      MaterialButton buttonBleConnDoorStatus = ViewBindings.findChildViewById(rootView, id);
      if (buttonBleConnDoorStatus == null) {
        break missingId;
      }

      id = R.id.button_ble_conn_sensor_value;
      MaterialButton buttonBleConnSensorValue = ViewBindings.findChildViewById(rootView, id);
      if (buttonBleConnSensorValue == null) {
        break missingId;
      }

      id = R.id.button_ble_conn_status;
      MaterialButton buttonBleConnStatus = ViewBindings.findChildViewById(rootView, id);
      if (buttonBleConnStatus == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.explistView_ble_conn;
      ExpandableListView explistViewBleConn = ViewBindings.findChildViewById(rootView, id);
      if (explistViewBleConn == null) {
        break missingId;
      }

      id = R.id.progressBar_ble_conn;
      ProgressBar progressBarBleConn = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBleConn == null) {
        break missingId;
      }

      id = R.id.textView_ble_conn_ble_txpower;
      TextView textViewBleConnBleTxpower = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleConnBleTxpower == null) {
        break missingId;
      }

      id = R.id.textView_ble_conn_card_mode;
      TextView textViewBleConnCardMode = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleConnCardMode == null) {
        break missingId;
      }

      id = R.id.textView_ble_conn_door_status;
      TextView textViewBleConnDoorStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleConnDoorStatus == null) {
        break missingId;
      }

      id = R.id.textView_ble_conn_sensor_value;
      TextView textViewBleConnSensorValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleConnSensorValue == null) {
        break missingId;
      }

      id = R.id.textView_ble_conn_status;
      TextView textViewBleConnStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleConnStatus == null) {
        break missingId;
      }

      id = R.id.textView_initSetStatus;
      TextView textViewInitSetStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewInitSetStatus == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the cast also requires the root view
      // itself to be a ConstraintLayout, or it throws ClassCastException.
      return new ActivityBleConnBinding((ConstraintLayout) rootView, buttonBleConnBleTxpower,
          buttonBleConnCardMode, buttonBleConnDoorStatus, buttonBleConnSensorValue,
          buttonBleConnStatus, constraintLayout, explistViewBleConn, progressBarBleConn,
          textViewBleConnBleTxpower, textViewBleConnCardMode, textViewBleConnDoorStatus,
          textViewBleConnSensorValue, textViewBleConnStatus, textViewInitSetStatus);
    }
    // getResourceName turns the numeric id of the failed lookup into its package:type/entry name,
    // so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
