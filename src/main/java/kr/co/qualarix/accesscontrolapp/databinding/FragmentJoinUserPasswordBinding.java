/*
 * Wraps an inflated layout that holds a MaterialButton, two EditText inputs and three TextViews,
 * and exposes each of them as a typed, non-null field. Callers either inflate the layout through
 * one of the two inflate overloads or pass an already inflated root to bind, and both paths end in
 * bind. bind looks up each child by id and throws as soon as one is absent. Because the
 * constructor is private, every instance comes from bind with all six views found. getRoot hands
 * back the ConstraintLayout that bind cast the root to.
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

public final class FragmentJoinUserPasswordBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it stays private and callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonUserPasswordNext;

  @NonNull
  public final EditText editTextUserPasswordInput;

  @NonNull
  public final EditText editTextUserPasswordInputConfirm;

  @NonNull
  public final TextView textViewUserPasswordDesc;

  @NonNull
  public final TextView textViewUserPasswordDesc2;

  @NonNull
  public final TextView textViewUserPasswordPrev;

  /**
   * Private, so instances can only be built by bind after every child lookup has succeeded.
   */
  private FragmentJoinUserPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonUserPasswordNext, @NonNull EditText editTextUserPasswordInput,
      @NonNull EditText editTextUserPasswordInputConfirm,
      @NonNull TextView textViewUserPasswordDesc, @NonNull TextView textViewUserPasswordDesc2,
      @NonNull TextView textViewUserPasswordPrev) {
    this.rootView = rootView;
    this.buttonUserPasswordNext = buttonUserPasswordNext;
    this.editTextUserPasswordInput = editTextUserPasswordInput;
    this.editTextUserPasswordInputConfirm = editTextUserPasswordInputConfirm;
    this.textViewUserPasswordDesc = textViewUserPasswordDesc;
    this.textViewUserPasswordDesc2 = textViewUserPasswordDesc2;
    this.textViewUserPasswordPrev = textViewUserPasswordPrev;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinUserPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root comes back detached and the
    // null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinUserPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater uses the parent only for layout params and returns
    // the layout's own root rather than the parent, which is what bind expects. Any attaching is
    // then done explicitly below.
    View root = inflater.inflate(R.layout.fragment_join_user_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinUserPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out to the throw below, with id still holding the
    // resource id of that view. Checks run in field order, so only the first absent view is
    // reported.
    missingId: {
      // id is assigned before each lookup so that the error path can name whichever view was not
      // found.
      id = R.id.button_user_password_next;
      MaterialButton buttonUserPasswordNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonUserPasswordNext == null) {
        break missingId;
      }

      id = R.id.editText_user_password_input;
      EditText editTextUserPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextUserPasswordInput == null) {
        break missingId;
      }

      id = R.id.editText_user_password_input_confirm;
      EditText editTextUserPasswordInputConfirm = ViewBindings.findChildViewById(rootView, id);
      if (editTextUserPasswordInputConfirm == null) {
        break missingId;
      }

      id = R.id.textView_user_password_desc;
      TextView textViewUserPasswordDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserPasswordDesc == null) {
        break missingId;
      }

      id = R.id.textView_user_password_desc2;
      TextView textViewUserPasswordDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserPasswordDesc2 == null) {
        break missingId;
      }

      id = R.id.textView_user_password_prev;
      TextView textViewUserPasswordPrev = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserPasswordPrev == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentJoinUserPasswordBinding((ConstraintLayout) rootView,
          buttonUserPasswordNext, editTextUserPasswordInput, editTextUserPasswordInputConfirm,
          textViewUserPasswordDesc, textViewUserPasswordDesc2, textViewUserPasswordPrev);
    }
    // Reached only through a break. getResourceName gives the full name, for example
    // "kr.co.qualarix.accesscontrolapp:id/button_user_password_next" when the button is the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
