/*
 * Binds the phone-certify step-2 layout, whose ConstraintLayout root holds a certify button, an
 * input field and three text views, to final fields. Inflation runs through the two inflate
 * overloads, the shorter delegating to the longer with no parent, and both hand the new root to
 * bind. bind resolves the five children by id one after another and gives up at the first absent
 * one, so a returned object never holds a null field. Callers read the views straight from the
 * public fields and the root from getRoot.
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

public final class FragmentJoinPhoneCertifyStep2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonPhoneCertifyStep2Certify;

  @NonNull
  public final EditText editTextPhoneCertifyStep2;

  @NonNull
  public final TextView textViewPhoneCertifyStep2Desc;

  @NonNull
  public final TextView textViewPhoneCertifyStep2Desc2;

  @NonNull
  public final TextView textViewPhoneCertifyStep2Prev;

  /**
   * Only bind calls this, after every lookup has succeeded; the arguments are stored unchanged.
   */
  private FragmentJoinPhoneCertifyStep2Binding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonPhoneCertifyStep2Certify,
      @NonNull EditText editTextPhoneCertifyStep2, @NonNull TextView textViewPhoneCertifyStep2Desc,
      @NonNull TextView textViewPhoneCertifyStep2Desc2,
      @NonNull TextView textViewPhoneCertifyStep2Prev) {
    this.rootView = rootView;
    this.buttonPhoneCertifyStep2Certify = buttonPhoneCertifyStep2Certify;
    this.editTextPhoneCertifyStep2 = editTextPhoneCertifyStep2;
    this.textViewPhoneCertifyStep2Desc = textViewPhoneCertifyStep2Desc;
    this.textViewPhoneCertifyStep2Desc2 = textViewPhoneCertifyStep2Desc2;
    this.textViewPhoneCertifyStep2Prev = textViewPhoneCertifyStep2Prev;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinPhoneCertifyStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinPhoneCertifyStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root instead of the
    // parent, so bind can search it and cast it.
    View root = inflater.inflate(R.layout.fragment_join_phone_certify_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinPhoneCertifyStep2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step first stores the id it is about to look up, so that a break leaves id naming the
    // view that was not found.
    missingId: {
      id = R.id.button_phone_certify_step2_certify;
      MaterialButton buttonPhoneCertifyStep2Certify = ViewBindings.findChildViewById(rootView, id);
      if (buttonPhoneCertifyStep2Certify == null) {
        break missingId;
      }

      id = R.id.editText_phone_certify_step2;
      EditText editTextPhoneCertifyStep2 = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhoneCertifyStep2 == null) {
        break missingId;
      }

      id = R.id.textView_phone_certify_step2_desc;
      TextView textViewPhoneCertifyStep2Desc = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneCertifyStep2Desc == null) {
        break missingId;
      }

      id = R.id.textView_phone_certify_step2_desc2;
      TextView textViewPhoneCertifyStep2Desc2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneCertifyStep2Desc2 == null) {
        break missingId;
      }

      id = R.id.textView_phone_certify_step2_prev;
      TextView textViewPhoneCertifyStep2Prev = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneCertifyStep2Prev == null) {
        break missingId;
      }

      return new FragmentJoinPhoneCertifyStep2Binding((ConstraintLayout) rootView,
          buttonPhoneCertifyStep2Certify, editTextPhoneCertifyStep2, textViewPhoneCertifyStep2Desc,
          textViewPhoneCertifyStep2Desc2, textViewPhoneCertifyStep2Prev);
    }
    // Example: if both textView_phone_certify_step2_desc and textView_phone_certify_step2_desc2
    // are absent, the block exits at the first, so only that name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:id/entry form, so the message shows which layout id
    // is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
