/*
 * Binds the activity_login layout's views to typed final fields, so callers reach them without
 * lookups of their own. Either inflate overload builds the view tree and hands its root to bind,
 * and bind can also be called directly on a tree that already exists. bind looks up twelve child
 * views by id in a fixed order and throws on the first one absent, so a returned binding never
 * holds a null view.
 */
package kr.co.qualarix.accesscontrolapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import kr.co.qualarix.accesscontrolapp.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; typed ConstraintLayout because bind casts the root
   * to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonJoinJoin;

  @NonNull
  public final MaterialButton buttonLoginAdmin;

  @NonNull
  public final MaterialButton buttonLoginInstall;

  @NonNull
  public final EditText editTextId;

  @NonNull
  public final EditText editTextPw;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ProgressBar progressBarLoginView;

  @NonNull
  public final TextView textViewJoin;

  @NonNull
  public final TextView textViewPwSearch;

  @NonNull
  public final TextView textViewSetBleGo;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewVer;

  /**
   * Private, so bind is the only way to build an instance, and every argument has passed its null
   * check first.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonJoinJoin, @NonNull MaterialButton buttonLoginAdmin,
      @NonNull MaterialButton buttonLoginInstall, @NonNull EditText editTextId,
      @NonNull EditText editTextPw, @NonNull ImageView imageView3,
      @NonNull ProgressBar progressBarLoginView, @NonNull TextView textViewJoin,
      @NonNull TextView textViewPwSearch, @NonNull TextView textViewSetBleGo,
      @NonNull TextView textViewTitle, @NonNull TextView textViewVer) {
    this.rootView = rootView;
    this.buttonJoinJoin = buttonJoinJoin;
    this.buttonLoginAdmin = buttonLoginAdmin;
    this.buttonLoginInstall = buttonLoginInstall;
    this.editTextId = editTextId;
    this.editTextPw = editTextPw;
    this.imageView3 = imageView3;
    this.progressBarLoginView = progressBarLoginView;
    this.textViewJoin = textViewJoin;
    this.textViewPwSearch = textViewPwSearch;
    this.textViewSetBleGo = textViewSetBleGo;
    this.textViewTitle = textViewTitle;
    this.textViewVer = textViewVer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater nothing to build layout params from, so the root's layout_
    // attributes in the XML are dropped; passing a parent to the other overload keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here and attaching happens below, so inflate returns the inflated
    // root rather than the parent, and bind always runs on that root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the failed view: with
    // editText_id and textView_ver both absent, the message names editText_id because it is
    // checked first.
    missingId: {
      id = R.id.button_join_join;
      // findChildViewById is generic, so this assignment casts to MaterialButton; a view of
      // another class under this id throws ClassCastException here instead of reaching the null
      // check.
      MaterialButton buttonJoinJoin = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoinJoin == null) {
        break missingId;
      }

      id = R.id.button_login_admin;
      MaterialButton buttonLoginAdmin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginAdmin == null) {
        break missingId;
      }

      id = R.id.button_login_install;
      MaterialButton buttonLoginInstall = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginInstall == null) {
        break missingId;
      }

      id = R.id.editText_id;
      EditText editTextId = ViewBindings.findChildViewById(rootView, id);
      if (editTextId == null) {
        break missingId;
      }

      id = R.id.editText_pw;
      EditText editTextPw = ViewBindings.findChildViewById(rootView, id);
      if (editTextPw == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.progressBar_loginView;
      ProgressBar progressBarLoginView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoginView == null) {
        break missingId;
      }

      id = R.id.textView_join;
      TextView textViewJoin = ViewBindings.findChildViewById(rootView, id);
      if (textViewJoin == null) {
        break missingId;
      }

      id = R.id.textView_pw_search;
      TextView textViewPwSearch = ViewBindings.findChildViewById(rootView, id);
      if (textViewPwSearch == null) {
        break missingId;
      }

      id = R.id.textView_set_ble_go;
      TextView textViewSetBleGo = ViewBindings.findChildViewById(rootView, id);
      if (textViewSetBleGo == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textView_ver;
      TextView textViewVer = ViewBindings.findChildViewById(rootView, id);
      if (textViewVer == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root element is not a
      // ConstraintLayout, even after all twelve lookups succeed.
      return new ActivityLoginBinding((ConstraintLayout) rootView, buttonJoinJoin,
          buttonLoginAdmin, buttonLoginInstall, editTextId, editTextPw, imageView3,
          progressBarLoginView, textViewJoin, textViewPwSearch, textViewSetBleGo, textViewTitle,
          textViewVer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never need a null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
