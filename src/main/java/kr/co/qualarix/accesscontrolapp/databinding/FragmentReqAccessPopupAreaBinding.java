/*
 * Binds the layout fragment_req_access_popup_area to typed fields. It exposes a MaterialButton, a
 * SearchableSpinner and two TextViews as final fields. inflate builds the views and passes the
 * root to bind. bind looks each id up in a fixed order and constructs the binding only when all
 * four are found. The first missing id aborts with a NullPointerException carrying its resource
 * name, so no instance ever holds a null view.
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
import kr.co.qualarix.accesscontrolapp.SearchableSpinner;

public final class FragmentReqAccessPopupAreaBinding implements ViewBinding {

  /** The root view of the layout. */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other three view fields, it is set once in the private constructor and is non-null,
   * because bind checks each lookup.
   */
  @NonNull
  public final MaterialButton buttonReqAccessPopupAreaNext;

  @NonNull
  public final SearchableSpinner spinnerReqAccessPopupArea;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textViewReqAccessPopupAreaPrev;

  /**
   * Private. Reached only from bind once every required view exists.
   */
  private FragmentReqAccessPopupAreaBinding(
    @NonNull final ConstraintLayout rootView,
    @NonNull final MaterialButton buttonReqAccessPopupAreaNext,
    @NonNull final SearchableSpinner spinnerReqAccessPopupArea,
    @NonNull final TextView textView7,
    @NonNull final TextView textViewReqAccessPopupAreaPrev
  ) {
    this.rootView = rootView;
    this.buttonReqAccessPopupAreaNext = buttonReqAccessPopupAreaNext;
    this.spinnerReqAccessPopupArea = spinnerReqAccessPopupArea;
    this.textView7 = textView7;
    this.textViewReqAccessPopupAreaPrev = textViewReqAccessPopupAreaPrev;
  }

  /**
   * Get the root view of the layout.
   *
   * @return The root view of the layout.
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReqAccessPopupAreaBinding inflate(
    @NonNull final LayoutInflater inflater
  ) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReqAccessPopupAreaBinding inflate(
    @NonNull final LayoutInflater inflater,
    @Nullable final ViewGroup parent,
    final boolean attachToParent) {
    // The inflater does not attach. The addView below attaches instead, only on request, and needs
    // a non-null parent in that case.
    final View root = inflater.inflate(R.layout.fragment_req_access_popup_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReqAccessPopupAreaBinding bind(
    @NonNull final View rootView
  ) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Order is button, spinner, textView7, then the prev text. If the spinner and textView7 were
    // both missing, id would stop at spinner_req_access_popup_area and only the spinner would be
    // reported.
    missingId: {
      id = R.id.button_req_access_popup_area_next;
      final MaterialButton buttonReqAccessPopupAreaNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonReqAccessPopupAreaNext == null) {
        break missingId;
      }

      id = R.id.spinner_req_access_popup_area;
      // The generic lookup is typed by the target variable, so a view with this id that is not a
      // SearchableSpinner fails with ClassCastException, not with the missing-view error.
      final SearchableSpinner spinnerReqAccessPopupArea = ViewBindings.findChildViewById(rootView, id);
      if (spinnerReqAccessPopupArea == null) {
        break missingId;
      }

      id = R.id.textView7;
      final TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView_req_access_popup_area_prev;
      final TextView textViewReqAccessPopupAreaPrev = ViewBindings.findChildViewById(rootView, id);
      if (textViewReqAccessPopupAreaPrev == null) {
        break missingId;
      }

      // All four lookups succeeded. The root must be a ConstraintLayout for the cast.
      return new FragmentReqAccessPopupAreaBinding((ConstraintLayout) rootView, buttonReqAccessPopupAreaNext,
              spinnerReqAccessPopupArea, textView7, textViewReqAccessPopupAreaPrev);
    }
    // Reports the first failed id in package:type/entry form.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
