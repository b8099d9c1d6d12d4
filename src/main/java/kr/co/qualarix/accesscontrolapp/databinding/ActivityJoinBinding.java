/*
 * Holds typed references for the activity_join layout: its ConstraintLayout root and a single
 * FrameLayout child, frameLayoutJoin. inflate produces the view and passes it to bind, which
 * throws a NullPointerException naming the id if the frame is missing.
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

public final class ActivityJoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutJoin;

  private ActivityJoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayoutJoin) {
    this.rootView = rootView;
    this.frameLayoutJoin = frameLayoutJoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_join, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frameLayout_join;
      FrameLayout frameLayoutJoin = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutJoin == null) {
        break missingId;
      }

      // The cast assumes the root view is itself a ConstraintLayout.
      return new ActivityJoinBinding((ConstraintLayout) rootView, frameLayoutJoin);
    }
    // Reached only when the frame lookup fails; id then still holds the frameLayout_join id, so
    // the message names that resource, ending in id/frameLayout_join.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
