/*
 * Holds the three buttons of the join role-selection layout, admin, installer and user, together
 * with its ConstraintLayout root. The inflate overloads create the view tree and funnel into bind,
 * which finds each button by id in that order and throws on the first one absent. An instance is
 * created only after all three lookups succeed.
 */
package kr.co.qualarix.accesscontrolapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import kr.co.qualarix.accesscontrolapp.R;

public final class FragmentJoinSelectUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonJoinSelectAdmin;

  @NonNull
  public final MaterialButton buttonJoinSelectInstaller;

  @NonNull
  public final MaterialButton buttonJoinSelectUser;

  /**
   * Private; reached only from bind with three non-null buttons.
   */
  private FragmentJoinSelectUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonJoinSelectAdmin,
      @NonNull MaterialButton buttonJoinSelectInstaller,
      @NonNull MaterialButton buttonJoinSelectUser) {
    this.rootView = rootView;
    this.buttonJoinSelectAdmin = buttonJoinSelectAdmin;
    this.buttonJoinSelectInstaller = buttonJoinSelectInstaller;
    this.buttonJoinSelectUser = buttonJoinSelectUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinSelectUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinSelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated layout root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_join_select_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinSelectUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // No text views are bound here, so with all three buttons present the only other requirement
    // is that the root be a ConstraintLayout for the cast below.
    missingId: {
      id = R.id.button_join_select_admin;
      MaterialButton buttonJoinSelectAdmin = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoinSelectAdmin == null) {
        break missingId;
      }

      id = R.id.button_join_select_installer;
      MaterialButton buttonJoinSelectInstaller = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoinSelectInstaller == null) {
        break missingId;
      }

      id = R.id.button_join_select_user;
      MaterialButton buttonJoinSelectUser = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoinSelectUser == null) {
        break missingId;
      }

      return new FragmentJoinSelectUserBinding((ConstraintLayout) rootView, buttonJoinSelectAdmin,
          buttonJoinSelectInstaller, buttonJoinSelectUser);
    }
    // If several buttons are absent, the message names the first in lookup order, so
    // button_join_select_admin is reported ahead of the other two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
