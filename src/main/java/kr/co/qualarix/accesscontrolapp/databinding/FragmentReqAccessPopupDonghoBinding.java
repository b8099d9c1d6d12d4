/*
 * Gives typed, non-null access to the seven views of the fragment_req_access_popup_dongho layout,
 * which sit under a ConstraintLayout root: two text inputs, one button and four text views. Both
 * inflate methods build the layout and pass its root to bind. bind can also be called on its own
 * with a view that is already inflated. bind looks up each view by id in a fixed order and creates
 * the holder only after every lookup has found its view. If any id is missing, bind throws instead
 * of returning, so every holder has all of its fields set.
 */
package kr.co.qualarix.accesscontrolapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import kr.co.qualarix.accesscontrolapp.R;

public final class FragmentReqAccessPopupDonghoBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed out by getRoot. bind casts the view it receives to
   * ConstraintLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and is set once by the constructor, so it refers to the same
   * view for the whole life of this holder.
   */
  @NonNull
  public final MaterialButton buttonReqAccessPopupDonghoNext;

  @NonNull
  public final EditText editTextReqAccessPopupDonghoDong;

  @NonNull
  public final EditText editTextReqAccessPopupDonghoHo;

  @NonNull
  public final TextView textViewReqAccessPopupDonghoDesc1;

  @NonNull
  public final TextView textViewReqAccessPopupDonghoDongText;

  @NonNull
  public final TextView textViewReqAccessPopupDonghoHoText;

  @NonNull
  public final TextView textViewReqAccessPopupDonghoPrev;

  /**
   * Private, so bind is the only way to create an instance, and it does so only after all seven
   * lookups have succeeded.
   */
  private FragmentReqAccessPopupDonghoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonReqAccessPopupDonghoNext,
      @NonNull EditText editTextReqAccessPopupDonghoDong,
      @NonNull EditText editTextReqAccessPopupDonghoHo,
      @NonNull TextView textViewReqAccessPopupDonghoDesc1,
      @NonNull TextView textViewReqAccessPopupDonghoDongText,
      @NonNull TextView textViewReqAccessPopupDonghoHoText,
      @NonNull TextView textViewReqAccessPopupDonghoPrev) {
    this.rootView = rootView;
    this.buttonReqAccessPopupDonghoNext = buttonReqAccessPopupDonghoNext;
    this.editTextReqAccessPopupDonghoDong = editTextReqAccessPopupDonghoDong;
    this.editTextReqAccessPopupDonghoHo = editTextReqAccessPopupDonghoHo;
    this.textViewReqAccessPopupDonghoDesc1 = textViewReqAccessPopupDonghoDesc1;
    this.textViewReqAccessPopupDonghoDongText = textViewReqAccessPopupDonghoDongText;
    this.textViewReqAccessPopupDonghoHoText = textViewReqAccessPopupDonghoHoText;
    this.textViewReqAccessPopupDonghoPrev = textViewReqAccessPopupDonghoPrev;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReqAccessPopupDonghoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a parent until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReqAccessPopupDonghoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot set to false lets the parent build layout params
    // for the root, while still returning the root itself rather than the parent. Attaching is
    // then done by hand, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_req_access_popup_dongho, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReqAccessPopupDonghoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups run in this fixed order, so only the first missing view is reported. For
    // example, if both the dong input and the prev text are absent, the break happens while id
    // still holds the dong input's id.
    missingId: {
      id = R.id.button_req_access_popup_dongho_next;
      MaterialButton buttonReqAccessPopupDonghoNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonReqAccessPopupDonghoNext == null) {
        break missingId;
      }

      id = R.id.editText_req_access_popup_dongho_dong;
      EditText editTextReqAccessPopupDonghoDong = ViewBindings.findChildViewById(rootView, id);
      if (editTextReqAccessPopupDonghoDong == null) {
        break missingId;
      }

      id = R.id.editText_req_access_popup_dongho_ho;
      EditText editTextReqAccessPopupDonghoHo = ViewBindings.findChildViewById(rootView, id);
      if (editTextReqAccessPopupDonghoHo == null) {
        break missingId;
      }

      id = R.id.textView_req_access_popup_dongho_desc1;
      TextView textViewReqAccessPopupDonghoDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewReqAccessPopupDonghoDesc1 == null) {
        break missingId;
      }

      id = R.id.textView_req_access_popup_dongho_dong_text;
      TextView textViewReqAccessPopupDonghoDongText = ViewBindings.findChildViewById(rootView, id);
      if (textViewReqAccessPopupDonghoDongText == null) {
        break missingId;
      }

      id = R.id.textView_req_access_popup_dongho_ho_text;
      TextView textViewReqAccessPopupDonghoHoText = ViewBindings.findChildViewById(rootView, id);
      if (textViewReqAccessPopupDonghoHoText == null) {
        break missingId;
      }

      id = R.id.textView_req_access_popup_dongho_prev;
      TextView textViewReqAccessPopupDonghoPrev = ViewBindings.findChildViewById(rootView, id);
      if (textViewReqAccessPopupDonghoPrev == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view.
      return new FragmentReqAccessPopupDonghoBinding((ConstraintLayout) rootView,
          buttonReqAccessPopupDonghoNext, editTextReqAccessPopupDonghoDong,
          editTextReqAccessPopupDonghoHo, textViewReqAccessPopupDonghoDesc1,
          textViewReqAccessPopupDonghoDongText, textViewReqAccessPopupDonghoHoText,
          textViewReqAccessPopupDonghoPrev);
    }
    // For example, a missing ho input gives
    // "kr.co.qualarix.accesscontrolapp:id/editText_req_access_popup_dongho_ho".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind non-null, and both inflate methods pass
    // the exception on to their caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
