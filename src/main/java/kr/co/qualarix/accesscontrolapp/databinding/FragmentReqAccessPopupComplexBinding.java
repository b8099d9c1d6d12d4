/*
 * Binds the layout fragment_req_access_popup_complex to typed fields. It exposes a MaterialButton,
 * a SearchableSpinner and two TextViews. Either inflate overload creates the views and calls bind.
 * bind resolves the four ids in sequence and builds the binding only when none is missing. The
 * first absent id ends the call with a NullPointerException naming it, so every field of a
 * returned binding is non-null.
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

public final class FragmentReqAccessPopupComplexBinding implements ViewBinding {

  /** The root view of the layout. */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other three view fields, it is assigned only in the private constructor, from a
   * lookup bind has already checked for null.
   */
  @NonNull
  public final MaterialButton buttonReqAccessPopupComplexNext;

  @NonNull
  public final SearchableSpinner spinnerReqAccessPopupComplex;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textViewReqAccessPopupComplexPrev;

  /**
   * Private. bind is the only way to obtain an instance.
   */
  private FragmentReqAccessPopupComplexBinding(
    @NonNull final ConstraintLayout rootView,
    @NonNull final MaterialButton buttonReqAccessPopupComplexNext,
    @NonNull final SearchableSpinner spinnerReqAccessPopupComplex,
    @NonNull final TextView textView8,
    @NonNull final TextView textViewReqAccessPopupComplexPrev
  ) {
    this.rootView = rootView;
    this.buttonReqAccessPopupComplexNext = buttonReqAccessPopupComplexNext;
    this.spinnerReqAccessPopupComplex = spinnerReqAccessPopupComplex;
    this.textView8 = textView8;
    this.textViewReqAccessPopupComplexPrev = textViewReqAccessPopupComplexPrev;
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
  public static FragmentReqAccessPopupComplexBinding inflate(
    @NonNull final LayoutInflater inflater
  ) {
    // No parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReqAccessPopupComplexBinding inflate(
    @NonNull final LayoutInflater inflater,
    @Nullable final ViewGroup parent,
    final boolean attachToParent) {
    // The attach flag to the inflater is always false. Attaching is done by addView just below,
    // which requires parent to be non-null when attachToParent is true.
    final View root = inflater.inflate(R.layout.fragment_req_access_popup_complex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReqAccessPopupComplexBinding bind(
    @NonNull final View rootView
  ) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in order: button, spinner, textView8, then the prev text. A break keeps id on
    // the first one missing. For example, with only textView8 absent, the message names textView8
    // even though the prev-text lookup never ran.
    missingId: {
      id = R.id.button_req_access_popup_complex_next;
      final MaterialButton buttonReqAccessPopupComplexNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonReqAccessPopupComplexNext == null) {
        break missingId;
      }

      id = R.id.spinner_req_access_popup_complex;
      // The lookup's generic type comes from this variable. A view with this id of another type
      // throws ClassCastException rather than reaching the missing-view path.
      final SearchableSpinner spinnerReqAccessPopupComplex = ViewBindings.findChildViewById(rootView, id);
      if (spinnerReqAccessPopupComplex == null) {
        break missingId;
      }

      id = R.id.textView8;
      final TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView_req_access_popup_complex_prev;
      final TextView textViewReqAccessPopupComplexPrev = ViewBindings.findChildViewById(rootView, id);
      if (textViewReqAccessPopupComplexPrev == null) {
        break missingId;
      }

      // Reached only with all four views found. The cast assumes a ConstraintLayout root.
      return new FragmentReqAccessPopupComplexBinding((ConstraintLayout) rootView,
              buttonReqAccessPopupComplexNext, spinnerReqAccessPopupComplex, textView8,
              textViewReqAccessPopupComplexPrev);
    }
    // id holds the failed lookup, turned into a package:type/entry name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
