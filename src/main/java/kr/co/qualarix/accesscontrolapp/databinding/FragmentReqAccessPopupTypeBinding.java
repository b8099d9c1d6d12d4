/*
 * Gives typed, non-null access to the four views of the fragment_req_access_popup_type layout,
 * which sit under a ConstraintLayout root: a button, a spinner and two text views. Both inflate
 * methods build the layout and hand its root to bind. bind looks up each view by id in a fixed
 * order and builds the holder only once every lookup has succeeded. A missing id makes bind throw
 * rather than return a partial holder.
 */
package kr.co.qualarix.accesscontrolapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import kr.co.qualarix.accesscontrolapp.R;

public final class FragmentReqAccessPopupTypeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to ConstraintLayout, so a root of another
   * type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonReqAccessPopupTypeNext;

  @NonNull
  public final Spinner spinnerReqAccessPopupType;

  @NonNull
  public final TextView textViewReqAccessPopupTypeDesc1;

  @NonNull
  public final TextView textViewReqAccessPopupTypePrev;

  /**
   * Private, so instances come only from bind, after all four views have been found.
   */
  private FragmentReqAccessPopupTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonReqAccessPopupTypeNext,
      @NonNull Spinner spinnerReqAccessPopupType, @NonNull TextView textViewReqAccessPopupTypeDesc1,
      @NonNull TextView textViewReqAccessPopupTypePrev) {
    this.rootView = rootView;
    this.buttonReqAccessPopupTypeNext = buttonReqAccessPopupTypeNext;
    this.spinnerReqAccessPopupType = spinnerReqAccessPopupType;
    this.textViewReqAccessPopupTypeDesc1 = textViewReqAccessPopupTypeDesc1;
    this.textViewReqAccessPopupTypePrev = textViewReqAccessPopupTypePrev;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReqAccessPopupTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a parent until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReqAccessPopupTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's root comes back and is passed to bind. When
    // attachToParent is true, the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_req_access_popup_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReqAccessPopupTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The order of the lookups decides which id is reported. If both the next button and the
    // spinner are missing, the break happens at the button, so the message names the button.
    missingId: {
      id = R.id.button_req_access_popup_type_next;
      MaterialButton buttonReqAccessPopupTypeNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonReqAccessPopupTypeNext == null) {
        break missingId;
      }

      id = R.id.spinner_req_access_popup_type;
      Spinner spinnerReqAccessPopupType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerReqAccessPopupType == null) {
        break missingId;
      }

      id = R.id.textView_req_access_popup_type_desc1;
      TextView textViewReqAccessPopupTypeDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewReqAccessPopupTypeDesc1 == null) {
        break missingId;
      }

      id = R.id.textView_req_access_popup_type_prev;
      TextView textViewReqAccessPopupTypePrev = ViewBindings.findChildViewById(rootView, id);
      if (textViewReqAccessPopupTypePrev == null) {
        break missingId;
      }

      return new FragmentReqAccessPopupTypeBinding((ConstraintLayout) rootView,
          buttonReqAccessPopupTypeNext, spinnerReqAccessPopupType,
          textViewReqAccessPopupTypeDesc1, textViewReqAccessPopupTypePrev);
    }
    // For example, when only the spinner is missing, this gives
    // "kr.co.qualarix.accesscontrolapp:id/spinner_req_access_popup_type".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the non-null result of bind and of both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
