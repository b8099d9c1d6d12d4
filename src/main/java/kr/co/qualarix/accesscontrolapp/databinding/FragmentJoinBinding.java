/*
 * Binds the fragment_join layout: a ConstraintLayout root holding a MaterialButton, three
 * EditTexts and an info TextView. The two inflate methods create the view tree from the layout and
 * pass its root to bind, which can also be used alone on a view already inflated. bind resolves
 * the five children one by one. It either returns a binding with all fields set or throws naming
 * the first absent view.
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

public final class FragmentJoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonJoinJoin;

  @NonNull
  public final EditText editTextJoinId;

  @NonNull
  public final EditText editTextJoinPw;

  @NonNull
  public final EditText editTextJoinPwConfirm;

  @NonNull
  public final TextView textViewJoinInfo;

  private FragmentJoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonJoinJoin, @NonNull EditText editTextJoinId,
      @NonNull EditText editTextJoinPw, @NonNull EditText editTextJoinPwConfirm,
      @NonNull TextView textViewJoinInfo) {
    this.rootView = rootView;
    this.buttonJoinJoin = buttonJoinJoin;
    this.editTextJoinId = editTextJoinId;
    this.editTextJoinPw = editTextJoinPw;
    this.editTextJoinPwConfirm = editTextJoinPwConfirm;
    this.textViewJoinInfo = textViewJoinInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and attachToParent false: the returned root is detached and
    // has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in this order: the button, then the three EditTexts, then the TextView. A break
    // from any of them skips the return and carries that view's id to the error path.
    missingId: {
      id = R.id.button_join_join;
      MaterialButton buttonJoinJoin = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoinJoin == null) {
        break missingId;
      }

      id = R.id.editText_join_id;
      EditText editTextJoinId = ViewBindings.findChildViewById(rootView, id);
      if (editTextJoinId == null) {
        break missingId;
      }

      id = R.id.editText_join_pw;
      EditText editTextJoinPw = ViewBindings.findChildViewById(rootView, id);
      if (editTextJoinPw == null) {
        break missingId;
      }

      id = R.id.editText_join_pw_confirm;
      EditText editTextJoinPwConfirm = ViewBindings.findChildViewById(rootView, id);
      if (editTextJoinPwConfirm == null) {
        break missingId;
      }

      id = R.id.textView_join_info;
      TextView textViewJoinInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewJoinInfo == null) {
        break missingId;
      }

      return new FragmentJoinBinding((ConstraintLayout) rootView, buttonJoinJoin, editTextJoinId,
          editTextJoinPw, editTextJoinPwConfirm, textViewJoinInfo);
    }
    // For example, if editText_join_pw_confirm is absent, id still holds its resource id and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
