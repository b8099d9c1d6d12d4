/*
 * Gives typed, non-null access to the eight views of the fragment_req_access_popup_finish layout,
 * which sit under a ConstraintLayout root: two buttons and six text views. Both inflate methods
 * build the layout and pass its root to bind, and bind can also be used directly on a view that is
 * already inflated. bind looks up each view by id in a fixed order and creates the holder only
 * once all eight lookups have succeeded. A missing id makes bind throw, so no holder is ever
 * created with a view absent.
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

public final class FragmentReqAccessPopupFinishBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it is given to
   * ConstraintLayout, so a root of another type fails with a ClassCastException at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public view fields are final and are set only by the constructor. A caller reads them
   * straight from the holder, with no further lookups.
   */
  @NonNull
  public final MaterialButton buttonReqAccessPopupFinishCancel;

  @NonNull
  public final MaterialButton buttonReqAccessPopupFinishNext;

  @NonNull
  public final TextView textViewReqAccessPopupFinishAddr;

  @NonNull
  public final TextView textViewReqAccessPopupFinishAddrTitle;

  @NonNull
  public final TextView textViewReqAccessPopupFinishDesc1;

  @NonNull
  public final TextView textViewReqAccessPopupFinishPrev;

  @NonNull
  public final TextView textViewReqAccessPopupFinishType;

  @NonNull
  public final TextView textViewReqAccessPopupFinishTypeTitle;

  /**
   * Private, so bind is the only path to an instance, and it calls this constructor only after
   * every view has been found.
   */
  private FragmentReqAccessPopupFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonReqAccessPopupFinishCancel,
      @NonNull MaterialButton buttonReqAccessPopupFinishNext,
      @NonNull TextView textViewReqAccessPopupFinishAddr,
      @NonNull TextView textViewReqAccessPopupFinishAddrTitle,
      @NonNull TextView textViewReqAccessPopupFinishDesc1,
      @NonNull TextView textViewReqAccessPopupFinishPrev,
      @NonNull TextView textViewReqAccessPopupFinishType,
      @NonNull TextView textViewReqAccessPopupFinishTypeTitle) {
    this.rootView = rootView;
    this.buttonReqAccessPopupFinishCancel = buttonReqAccessPopupFinishCancel;
    this.buttonReqAccessPopupFinishNext = buttonReqAccessPopupFinishNext;
    this.textViewReqAccessPopupFinishAddr = textViewReqAccessPopupFinishAddr;
    this.textViewReqAccessPopupFinishAddrTitle = textViewReqAccessPopupFinishAddrTitle;
    this.textViewReqAccessPopupFinishDesc1 = textViewReqAccessPopupFinishDesc1;
    this.textViewReqAccessPopupFinishPrev = textViewReqAccessPopupFinishPrev;
    this.textViewReqAccessPopupFinishType = textViewReqAccessPopupFinishType;
    this.textViewReqAccessPopupFinishTypeTitle = textViewReqAccessPopupFinishTypeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReqAccessPopupFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root receives no layout params from a parent until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReqAccessPopupFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's root and not the parent.
    // A given parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_req_access_popup_finish, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReqAccessPopupFinishBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups run in field order, so the first missing view ends the search. For example, if
    // the cancel button and the type title are both gone, the message names only the cancel
    // button, because its id is the one stored when the break happens.
    missingId: {
      id = R.id.button_req_access_popup_finish_cancel;
      MaterialButton buttonReqAccessPopupFinishCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonReqAccessPopupFinishCancel == null) {
        break missingId;
      }

      id = R.id.button_req_access_popup_finish_next;
      MaterialButton buttonReqAccessPopupFinishNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonReqAccessPopupFinishNext == null) {
        break missingId;
      }

      id = R.id.textView_req_access_popup_finish_addr;
      TextView textViewReqAccessPopupFinishAddr = ViewBindings.findChildViewById(rootView, id);
      if (textViewReqAccessPopupFinishAddr == null) {
        break missingId;
      }

      id = R.id.textView_req_access_popup_finish_addr_title;
      TextView textViewReqAccessPopupFinishAddrTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewReqAccessPopupFinishAddrTitle == null) {
        break missingId;
      }

      id = R.id.textView_req_access_popup_finish_desc1;
      TextView textViewReqAccessPopupFinishDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewReqAccessPopupFinishDesc1 == null) {
        break missingId;
      }

      id = R.id.textView_req_access_popup_finish_prev;
      TextView textViewReqAccessPopupFinishPrev = ViewBindings.findChildViewById(rootView, id);
      if (textViewReqAccessPopupFinishPrev == null) {
        break missingId;
      }

      id = R.id.textView_req_access_popup_finish_type;
      TextView textViewReqAccessPopupFinishType = ViewBindings.findChildViewById(rootView, id);
      if (textViewReqAccessPopupFinishType == null) {
        break missingId;
      }

      id = R.id.textView_req_access_popup_finish_type_title;
      TextView textViewReqAccessPopupFinishTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewReqAccessPopupFinishTypeTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view. Each lookup's return is assigned to
      // its declared type, so a view of the wrong class fails with a ClassCastException instead of
      // reaching the holder.
      return new FragmentReqAccessPopupFinishBinding((ConstraintLayout) rootView,
          buttonReqAccessPopupFinishCancel, buttonReqAccessPopupFinishNext,
          textViewReqAccessPopupFinishAddr, textViewReqAccessPopupFinishAddrTitle,
          textViewReqAccessPopupFinishDesc1, textViewReqAccessPopupFinishPrev,
          textViewReqAccessPopupFinishType, textViewReqAccessPopupFinishTypeTitle);
    }
    // getResourceName gives the full "package:type/entry" form. For example, a missing cancel
    // button is named "kr.co.qualarix.accesscontrolapp:id/button_req_access_popup_finish_cancel".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind non-null, and both inflate methods pass the
    // exception on to their caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
