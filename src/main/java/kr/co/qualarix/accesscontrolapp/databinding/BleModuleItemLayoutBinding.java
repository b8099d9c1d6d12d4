/*
 * Gives typed access to the ble_module_item_layout views: a connect MaterialButton, an ImageView
 * and two TextViews for device name and RSSI, all inside a ConstraintLayout root. inflate creates
 * the view tree from the layout resource, adds it to a parent if asked, and then calls bind. bind
 * can also be used alone on a view inflated elsewhere. A binding is built only after all four
 * children are found, so holders can use the fields without null checks.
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

import com.google.android.material.button.MaterialButton;

import kr.co.qualarix.accesscontrolapp.R;

public final class BleModuleItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonBleModuleItemConnect;

  @NonNull
  public final ImageView imageViewBleModuleItem;

  @NonNull
  public final TextView textViewBleModuleItemDeviceName;

  @NonNull
  public final TextView textViewBleModuleItemRssi;

  private BleModuleItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonBleModuleItemConnect,
      @NonNull ImageView imageViewBleModuleItem,
      @NonNull TextView textViewBleModuleItemDeviceName,
      @NonNull TextView textViewBleModuleItemRssi) {
    this.rootView = rootView;
    this.buttonBleModuleItemConnect = buttonBleModuleItemConnect;
    this.imageViewBleModuleItem = imageViewBleModuleItem;
    this.textViewBleModuleItemDeviceName = textViewBleModuleItemDeviceName;
    this.textViewBleModuleItemRssi = textViewBleModuleItemRssi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BleModuleItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so the root gets no layout params from a container
    // and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BleModuleItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ble_module_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BleModuleItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The four lookups run in field order. The first one that returns null leaves its id in id and
    // jumps past the return to the error path, so later views are not searched.
    missingId: {
      id = R.id.button_ble_module_item_connect;
      MaterialButton buttonBleModuleItemConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonBleModuleItemConnect == null) {
        break missingId;
      }

      id = R.id.imageView_ble_module_item;
      ImageView imageViewBleModuleItem = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBleModuleItem == null) {
        break missingId;
      }

      id = R.id.textView_ble_module_item_device_name;
      TextView textViewBleModuleItemDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleModuleItemDeviceName == null) {
        break missingId;
      }

      id = R.id.textView_ble_module_item_rssi;
      TextView textViewBleModuleItemRssi = ViewBindings.findChildViewById(rootView, id);
      if (textViewBleModuleItemRssi == null) {
        break missingId;
      }

      return new BleModuleItemLayoutBinding((ConstraintLayout) rootView,
          buttonBleModuleItemConnect, imageViewBleModuleItem, textViewBleModuleItemDeviceName,
          textViewBleModuleItemRssi);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view, for example ending in id/textView_ble_module_item_rssi when only that view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
