/*
 * Wraps the content_setup layout, whose root ConstraintLayout is the only view exposed, so no
 * child lookups are needed. inflate builds the layout and optionally attaches it to a parent
 * before handing it to bind.
 */
package kr.co.qualarix.accesscontrolapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.co.qualarix.accesscontrolapp.R;

public final class ContentSetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentSetupBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSetupBinding bind(@NonNull View rootView) {
    // bind checks only for a null argument and throws a NullPointerException with the message
    // rootView. A non-null root that is not a ConstraintLayout fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentSetupBinding((ConstraintLayout) rootView);
  }
}
