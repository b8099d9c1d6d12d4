/*
 * Binds the join e-mail layout: an apply button, an input field and two text views under a
 * ConstraintLayout root. inflate creates the view tree, optionally attaches it to a given parent
 * and then runs bind, which can also be used alone on an existing root. The four lookups run in a
 * fixed order and stop at the first absent id with an exception, so every public field of a
 * returned instance is set. Fields are final and the constructor is private, so an instance cannot
 * be built or changed except through bind.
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

public final class FragmentJoinUserEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonPaswordFindUserEmailApply;

  @NonNull
  public final EditText editTextPasswordFindUserEmailInput;

  @NonNull
  public final TextView textViewPasswordFindUserEmailDesc;

  @NonNull
  public final TextView textViewUserEmailPrev;

  /**
   * Stores the views bind found; nothing else creates an instance.
   */
  private FragmentJoinUserEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonPaswordFindUserEmailApply,
      @NonNull EditText editTextPasswordFindUserEmailInput,
      @NonNull TextView textViewPasswordFindUserEmailDesc,
      @NonNull TextView textViewUserEmailPrev) {
    this.rootView = rootView;
    this.buttonPaswordFindUserEmailApply = buttonPaswordFindUserEmailApply;
    this.editTextPasswordFindUserEmailInput = editTextPasswordFindUserEmailInput;
    this.textViewPasswordFindUserEmailDesc = textViewPasswordFindUserEmailDesc;
    this.textViewUserEmailPrev = textViewUserEmailPrev;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinUserEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so addView is never reached on this
    // path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinUserEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the layout root itself, which is what
    // bind searches and casts.
    View root = inflater.inflate(R.layout.fragment_join_user_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinUserEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookup order is button, input field, description, then the prev text view; a missing id
    // stops the rest.
    missingId: {
      id = R.id.button_pasword_find_user_email_apply;
      MaterialButton buttonPaswordFindUserEmailApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonPaswordFindUserEmailApply == null) {
        break missingId;
      }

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

      id = R.id.textView_user_email_prev;
      TextView textViewUserEmailPrev = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserEmailPrev == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be one.
      return new FragmentJoinUserEmailBinding((ConstraintLayout) rootView,
          buttonPaswordFindUserEmailApply, editTextPasswordFindUserEmailInput,
          textViewPasswordFindUserEmailDesc, textViewUserEmailPrev);
    }
    // The message carries the full resource name of the first absent view, e.g.
    // "kr.co.qualarix.accesscontrolapp:id/textView_user_email_prev".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, an unchecked type, so nothing here forces callers to catch
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
