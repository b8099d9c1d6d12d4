/*
 * Gives typed access to the password-find popup's ConstraintLayout root, its EditText and its
 * TextView, so callers can read the entered text or set the description. inflate builds the view
 * tree from the layout resource and hands it to bind; bind can also wrap an existing tree. Both
 * views are looked up before the private constructor runs, so neither field of a returned instance
 * is null.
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

import kr.co.qualarix.accesscontrolapp.R;

public final class PasswordFindPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editTextPasswordFindUserEmailInput;

  @NonNull
  public final TextView textViewPasswordFindUserEmailDesc;

  private PasswordFindPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editTextPasswordFindUserEmailInput,
      @NonNull TextView textViewPasswordFindUserEmailDesc) {
    this.rootView = rootView;
    this.editTextPasswordFindUserEmailInput = editTextPasswordFindUserEmailInput;
    this.textViewPasswordFindUserEmailDesc = textViewPasswordFindUserEmailDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordFindPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root's layout_ attributes are dropped; use the three-argument
    // form when the popup's own sizing must apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordFindPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below, so passing
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.password_find_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordFindPopupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The EditText is checked before the TextView, so if both are missing the error names
    // editText_password_find_user_email_input.
    missingId: {
      id = R.id.editText_password_find_user_email_input;
      EditText editTextPasswordFindUserEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextPasswordFindUserEmailInput == null) {
        break missingId;
      }

      id = R.id.textView_password_find_user_email_desc;
      TextView textViewPasswordFindUserEmailDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewPasswordFindUserEmailDesc == null) {
        break missingId;
      }

      return new PasswordFindPopupBinding((ConstraintLayout) rootView,
          editTextPasswordFindUserEmailInput, textViewPasswordFindUserEmailDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
