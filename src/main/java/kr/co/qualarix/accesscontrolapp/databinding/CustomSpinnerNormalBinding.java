/*
 * Holds the views of the custom_spinner_normal layout: a LinearLayout root and the TextView with
 * id spinnerText. Either inflate overload inflates that layout, adds it to the parent only when
 * attachToParent is true, and calls bind. bind fails with a NullPointerException if spinnerText
 * cannot be found.
 */
package kr.co.qualarix.accesscontrolapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.qualarix.accesscontrolapp.R;

public final class CustomSpinnerNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView spinnerText;

  private CustomSpinnerNormalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView spinnerText) {
    this.rootView = rootView;
    this.spinnerText = spinnerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSpinnerNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSpinnerNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument lets the inflater give the root layout params that match the container,
    // even though attaching waits for the addView call below.
    View root = inflater.inflate(R.layout.custom_spinner_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSpinnerNormalBinding bind(@NonNull View rootView) {
    TextView spinnerText = ViewBindings.findChildViewById(rootView, R.id.spinnerText);
    if (spinnerText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.spinnerText);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only after spinnerText is found. The cast requires the layout's root to be a
    // LinearLayout.
    return new CustomSpinnerNormalBinding((LinearLayout) rootView, spinnerText);
  }
}
