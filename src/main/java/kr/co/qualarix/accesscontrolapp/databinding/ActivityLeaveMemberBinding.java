/*
 * Holds typed references to the activity_leave_member layout, all under a ConstraintLayout root:
 * two Buttons, buttonLeaveMemberConfirm and buttonLeaveMemberPwComfirm, the EditText
 * editTextLeaveMemberPw, and the TextViews textViewLeaveMemberNotice and textViewLeaveMemberPrev.
 * Callers get an instance either from inflate, which inflates the layout and delegates to bind, or
 * by calling bind on an existing view. bind resolves the five children in declaration order and
 * throws on the first one absent, so a built holder has no null fields.
 */
package kr.co.qualarix.accesscontrolapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.qualarix.accesscontrolapp.R;

public final class ActivityLeaveMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonLeaveMemberConfirm;

  /**
   * Spelled to match the id button_leave_member_pw_comfirm used in bind; changing that id requires
   * changing the lookup there too.
   */
  @NonNull
  public final Button buttonLeaveMemberPwComfirm;

  @NonNull
  public final EditText editTextLeaveMemberPw;

  @NonNull
  public final TextView textViewLeaveMemberNotice;

  @NonNull
  public final TextView textViewLeaveMemberPrev;

  private ActivityLeaveMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonLeaveMemberConfirm, @NonNull Button buttonLeaveMemberPwComfirm,
      @NonNull EditText editTextLeaveMemberPw, @NonNull TextView textViewLeaveMemberNotice,
      @NonNull TextView textViewLeaveMemberPrev) {
    this.rootView = rootView;
    this.buttonLeaveMemberConfirm = buttonLeaveMemberConfirm;
    this.buttonLeaveMemberPwComfirm = buttonLeaveMemberPwComfirm;
    this.editTextLeaveMemberPw = editTextLeaveMemberPw;
    this.textViewLeaveMemberNotice = textViewLeaveMemberNotice;
    this.textViewLeaveMemberPrev = textViewLeaveMemberPrev;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaveMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaveMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root; attaching happens afterwards,
    // only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_leave_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeaveMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: when editText_leave_member_pw is absent, the two button lookups succeed, id is left
    // holding the edit text's id, and the exception message names it.
    missingId: {
      id = R.id.button_leave_member_confirm;
      Button buttonLeaveMemberConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeaveMemberConfirm == null) {
        break missingId;
      }

      id = R.id.button_leave_member_pw_comfirm;
      Button buttonLeaveMemberPwComfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeaveMemberPwComfirm == null) {
        break missingId;
      }

      id = R.id.editText_leave_member_pw;
      EditText editTextLeaveMemberPw = ViewBindings.findChildViewById(rootView, id);
      if (editTextLeaveMemberPw == null) {
        break missingId;
      }

      id = R.id.textView_leave_member_notice;
      TextView textViewLeaveMemberNotice = ViewBindings.findChildViewById(rootView, id);
      if (textViewLeaveMemberNotice == null) {
        break missingId;
      }

      id = R.id.textView_leave_member_prev;
      TextView textViewLeaveMemberPrev = ViewBindings.findChildViewById(rootView, id);
      if (textViewLeaveMemberPrev == null) {
        break missingId;
      }

      // The root view must itself be a ConstraintLayout for this cast to succeed.
      return new ActivityLeaveMemberBinding((ConstraintLayout) rootView, buttonLeaveMemberConfirm,
          buttonLeaveMemberPwComfirm, editTextLeaveMemberPw, textViewLeaveMemberNotice,
          textViewLeaveMemberPrev);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
