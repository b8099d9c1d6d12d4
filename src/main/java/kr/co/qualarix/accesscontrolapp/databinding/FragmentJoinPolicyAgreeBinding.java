/*
 * Exposes the policy-agreement layout as typed fields: a next button, two check boxes and four
 * text views inside a ConstraintLayout root. inflate builds the tree from the layout resource and,
 * when asked, adds it to a parent before passing it to bind; bind can also be called on a root
 * built elsewhere. Seven lookups run in a fixed order and the first miss ends binding with an
 * exception, so no half-filled instance is ever returned. Once built, the object only holds
 * references and does no work of its own.
 */
package kr.co.qualarix.accesscontrolapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import kr.co.qualarix.accesscontrolapp.R;

public final class FragmentJoinPolicyAgreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonPolicyAgreeNext;

  @NonNull
  public final CheckBox checkBoxPolicyAgree;

  @NonNull
  public final CheckBox checkBoxPolicyAgree2;

  @NonNull
  public final TextView textViewPolicyAgreeDesc;

  @NonNull
  public final TextView textViewPolicyAgreePrev;

  @NonNull
  public final TextView textViewPolicyDesc2;

  /**
   * Looked up by textView_user_name_desc2, an id also bound by the user-name binding; each binding
   * searches only its own root, so the two never clash.
   */
  @NonNull
  public final TextView textViewUserNameDesc2;

  /**
   * Private; the only caller is bind, which passes views already checked for null.
   */
  private FragmentJoinPolicyAgreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonPolicyAgreeNext, @NonNull CheckBox checkBoxPolicyAgree,
      @NonNull CheckBox checkBoxPolicyAgree2, @NonNull TextView textViewPolicyAgreeDesc,
      @NonNull TextView textViewPolicyAgreePrev, @NonNull TextView textViewPolicyDesc2,
      @NonNull TextView textViewUserNameDesc2) {
    this.rootView = rootView;
    this.buttonPolicyAgreeNext = buttonPolicyAgreeNext;
    this.checkBoxPolicyAgree = checkBoxPolicyAgree;
    this.checkBoxPolicyAgree2 = checkBoxPolicyAgree2;
    this.textViewPolicyAgreeDesc = textViewPolicyAgreeDesc;
    this.textViewPolicyAgreePrev = textViewPolicyAgreePrev;
    this.textViewPolicyDesc2 = textViewPolicyDesc2;
    this.textViewUserNameDesc2 = textViewUserNameDesc2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinPolicyAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinPolicyAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToRoot is false so the method gets back the
    // layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_join_policy_agree, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; attaching happens before bind, so the view is already in the
      // parent if binding then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinPolicyAgreeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: when checkBox_policy_agree2 is missing, the block breaks at the third lookup and
    // the four text-view lookups after it never run.
    missingId: {
      id = R.id.button_policy_agree_next;
      MaterialButton buttonPolicyAgreeNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonPolicyAgreeNext == null) {
        break missingId;
      }

      id = R.id.checkBox_policy_agree;
      CheckBox checkBoxPolicyAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxPolicyAgree == null) {
        break missingId;
      }

      id = R.id.checkBox_policy_agree2;
      CheckBox checkBoxPolicyAgree2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxPolicyAgree2 == null) {
        break missingId;
      }

      id = R.id.textView_policy_agree_desc;
      TextView textViewPolicyAgreeDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewPolicyAgreeDesc == null) {
        break missingId;
      }

      id = R.id.textView_policy_agree_prev;
      TextView textViewPolicyAgreePrev = ViewBindings.findChildViewById(rootView, id);
      if (textViewPolicyAgreePrev == null) {
        break missingId;
      }

      id = R.id.textView_policy_desc2;
      TextView textViewPolicyDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewPolicyDesc2 == null) {
        break missingId;
      }

      id = R.id.textView_user_name_desc2;
      TextView textViewUserNameDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserNameDesc2 == null) {
        break missingId;
      }

      // The cast holds only if the layout root is a ConstraintLayout; otherwise ClassCastException
      // is thrown instead of the missing-view error.
      return new FragmentJoinPolicyAgreeBinding((ConstraintLayout) rootView, buttonPolicyAgreeNext,
          checkBoxPolicyAgree, checkBoxPolicyAgree2, textViewPolicyAgreeDesc,
          textViewPolicyAgreePrev, textViewPolicyDesc2, textViewUserNameDesc2);
    }
    // For example, a layout without textView_user_name_desc2 yields "Missing required view with
    // ID: kr.co.qualarix.accesscontrolapp:id/textView_user_name_desc2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
