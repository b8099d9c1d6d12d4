/*
 * Holds typed references to the views of the activity_first layout: two MaterialButtons,
 * buttonFirstJoin and buttonFirstLogin, and two TextViews, textView3 and textView6, under a
 * ConstraintLayout root. Both inflate overloads inflate the layout and pass its root to bind. bind
 * finds the four children in that order and builds the holder only if all exist; otherwise it
 * throws, naming the first missing id.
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

public final class ActivityFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonFirstJoin;

  @NonNull
  public final MaterialButton buttonFirstLogin;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView6;

  private ActivityFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonFirstJoin, @NonNull MaterialButton buttonFirstLogin,
      @NonNull TextView textView3, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.buttonFirstJoin = buttonFirstJoin;
    this.buttonFirstLogin = buttonFirstLogin;
    this.textView3 = textView3;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, matching a call to the three-argument form with null
   * and false.
   */
  @NonNull
  public static ActivityFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here whatever the caller asked, so inflate returns the layout root
    // itself; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_first, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_first_join;
      MaterialButton buttonFirstJoin = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirstJoin == null) {
        break missingId;
      }

      id = R.id.button_first_login;
      MaterialButton buttonFirstLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirstLogin == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException rather
      // than the NullPointerException below.
      return new ActivityFirstBinding((ConstraintLayout) rootView, buttonFirstJoin,
          buttonFirstLogin, textView3, textView6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
