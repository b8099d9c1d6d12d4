/*
 * Gives typed fields for the join user-name layout: a next button, a name input field and three
 * text views under a ConstraintLayout root. Either inflate overload creates the layout and ends in
 * bind; bind also works on a root that already exists. Children are found by id in a fixed order,
 * and the first one missing aborts binding with an exception naming it, so a returned instance
 * holds all five views.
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

public final class FragmentJoinUserNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonUserNameNext;

  @NonNull
  public final EditText editTextUserNameInput;

  @NonNull
  public final TextView textViewUserNameDesc;

  /**
   * Its id, textView_user_name_desc2, is also bound by the policy-agreement binding; lookups are
   * limited to this binding's root, so the other layout does not affect it.
   */
  @NonNull
  public final TextView textViewUserNameDesc2;

  @NonNull
  public final TextView textViewUserNamePrev;

  /**
   * Called only from bind once every view is found.
   */
  private FragmentJoinUserNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonUserNameNext, @NonNull EditText editTextUserNameInput,
      @NonNull TextView textViewUserNameDesc, @NonNull TextView textViewUserNameDesc2,
      @NonNull TextView textViewUserNamePrev) {
    this.rootView = rootView;
    this.buttonUserNameNext = buttonUserNameNext;
    this.editTextUserNameInput = editTextUserNameInput;
    this.textViewUserNameDesc = textViewUserNameDesc;
    this.textViewUserNameDesc2 = textViewUserNameDesc2;
    this.textViewUserNamePrev = textViewUserNamePrev;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinUserNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root rather than the parent; the parent, if given,
    // only shapes layout params.
    View root = inflater.inflate(R.layout.fragment_join_user_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinUserNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: a layout lacking editText_user_name_input breaks out at the second lookup, and the
    // message names that id.
    missingId: {
      id = R.id.button_user_name_next;
      MaterialButton buttonUserNameNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonUserNameNext == null) {
        break missingId;
      }

      id = R.id.editText_user_name_input;
      EditText editTextUserNameInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextUserNameInput == null) {
        break missingId;
      }

      id = R.id.textView_user_name_desc;
      TextView textViewUserNameDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserNameDesc == null) {
        break missingId;
      }

      id = R.id.textView_user_name_desc2;
      TextView textViewUserNameDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserNameDesc2 == null) {
        break missingId;
      }

      id = R.id.textView_user_name_prev;
      TextView textViewUserNamePrev = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserNamePrev == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; any other root type throws
      // ClassCastException.
      return new FragmentJoinUserNameBinding((ConstraintLayout) rootView, buttonUserNameNext,
          editTextUserNameInput, textViewUserNameDesc, textViewUserNameDesc2, textViewUserNamePrev);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so nothing here forces callers to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
