/*
 * Binds the activity_service_popup layout, exposing its ConstraintLayout root and one required
 * Button. inflate builds the view tree and passes the root to bind. bind throws
 * NullPointerException if the button id is absent and otherwise returns the binding.
 */
package kr.co.qualarix.accesscontrolapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.qualarix.accesscontrolapp.R;

public final class ActivityServicePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain android.widget.Button, so a MaterialButton in the layout also fits, since it
   * extends Button.
   */
  @NonNull
  public final Button buttonBleServiceStop;

  private ActivityServicePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonBleServiceStop) {
    this.rootView = rootView;
    this.buttonBleServiceStop = buttonBleServiceStop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServicePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServicePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_service_popup, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServicePopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_ble_service_stop;
      Button buttonBleServiceStop = ViewBindings.findChildViewById(rootView, id);
      if (buttonBleServiceStop == null) {
        break missingId;
      }

      // The root is cast only here; a root element of a different class fails with
      // ClassCastException.
      return new ActivityServicePopupBinding((ConstraintLayout) rootView, buttonBleServiceStop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, so the absent view can be found in the layout
    // without mapping the number back.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
