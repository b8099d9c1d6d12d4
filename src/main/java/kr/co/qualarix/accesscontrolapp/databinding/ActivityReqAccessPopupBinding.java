/*
 * Binds the activity_req_access_popup layout, whose only required child is a FrameLayout, so
 * callers get both the ConstraintLayout root and that frame as typed fields. inflate builds the
 * tree and calls bind. bind checks the one id and either returns a filled binding or throws naming
 * it.
 */
package kr.co.qualarix.accesscontrolapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.qualarix.accesscontrolapp.R;

public final class ActivityReqAccessPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutReqAccessPopup;

  private ActivityReqAccessPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayoutReqAccessPopup) {
    // Both fields are final and set once, so a binding keeps referring to the same views for its
    // whole life, even if the tree is later detached.
    this.rootView = rootView;
    this.frameLayoutReqAccessPopup = frameLayoutReqAccessPopup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReqAccessPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReqAccessPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_req_access_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReqAccessPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frameLayout_req_access_popup;
      FrameLayout frameLayoutReqAccessPopup = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutReqAccessPopup == null) {
        break missingId;
      }

      return new ActivityReqAccessPopupBinding((ConstraintLayout) rootView,
          frameLayoutReqAccessPopup);
    }
    // Only one lookup exists, so the name here is always that of frameLayout_req_access_popup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
