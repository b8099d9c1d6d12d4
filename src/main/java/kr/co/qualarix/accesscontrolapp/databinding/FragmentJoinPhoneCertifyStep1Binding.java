/*
 * Gives typed access to the views of the phone-certify step-1 layout: a send button, an input
 * field and two text views under a ConstraintLayout root. Both inflate overloads build the view
 * tree and end in bind, while bind alone serves a root that was inflated elsewhere. bind looks
 * each child up by id in a fixed order and throws on the first one that is absent, so an instance
 * exists only when all four children were found. The object keeps no other state; its fields are
 * final and are set once by the private constructor.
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

public final class FragmentJoinPhoneCertifyStep1Binding implements ViewBinding {
  /**
   * Root of the layout, held privately and exposed through getRoot under its concrete type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonPhoneCertifyStep1Send;

  @NonNull
  public final EditText editTextPhoneCertify;

  @NonNull
  public final TextView textViewPhoneCertifyStep1Desc;

  @NonNull
  public final TextView textViewPhoneCertifyStep1Prev;

  /**
   * Private, so every instance comes from bind after each argument was checked for null.
   */
  private FragmentJoinPhoneCertifyStep1Binding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonPhoneCertifyStep1Send, @NonNull EditText editTextPhoneCertify,
      @NonNull TextView textViewPhoneCertifyStep1Desc,
      @NonNull TextView textViewPhoneCertifyStep1Prev) {
    this.rootView = rootView;
    this.buttonPhoneCertifyStep1Send = buttonPhoneCertifyStep1Send;
    this.editTextPhoneCertify = editTextPhoneCertify;
    this.textViewPhoneCertifyStep1Desc = textViewPhoneCertifyStep1Desc;
    this.textViewPhoneCertifyStep1Prev = textViewPhoneCertifyStep1Prev;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinPhoneCertifyStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinPhoneCertifyStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent, which is what bind needs; the parent still lends layout params.
    View root = inflater.inflate(R.layout.fragment_join_phone_certify_step1, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which needs a non-null parent; the view is attached
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinPhoneCertifyStep1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.button_phone_certify_step1_send;
      MaterialButton buttonPhoneCertifyStep1Send = ViewBindings.findChildViewById(rootView, id);
      if (buttonPhoneCertifyStep1Send == null) {
        break missingId;
      }

      id = R.id.editText_phone_certify;
      EditText editTextPhoneCertify = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhoneCertify == null) {
        break missingId;
      }

      id = R.id.textView_phone_certify_step1_desc;
      TextView textViewPhoneCertifyStep1Desc = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneCertifyStep1Desc == null) {
        break missingId;
      }

      id = R.id.textView_phone_certify_step1_prev;
      TextView textViewPhoneCertifyStep1Prev = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneCertifyStep1Prev == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new FragmentJoinPhoneCertifyStep1Binding((ConstraintLayout) rootView,
          buttonPhoneCertifyStep1Send, editTextPhoneCertify, textViewPhoneCertifyStep1Desc,
          textViewPhoneCertifyStep1Prev);
    }
    // getResourceName gives the full name, e.g.
    // "kr.co.qualarix.accesscontrolapp:id/editText_phone_certify". The message therefore names the
    // first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
