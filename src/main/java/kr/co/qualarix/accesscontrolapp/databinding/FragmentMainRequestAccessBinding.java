/*
 * Binds a layout made of a ConstraintLayout root and a single TextView. The inflate overloads
 * create the view tree and pass it to bind, which finds the TextView by id. bind throws with the
 * id's resource name when the TextView is absent, so every instance holds both views.
 */
package kr.co.qualarix.accesscontrolapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.qualarix.accesscontrolapp.R;

public final class FragmentMainRequestAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  private FragmentMainRequestAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainRequestAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached binding; because attachToParent is false, passing a null parent is
    // harmless.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainRequestAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false yields the layout's own root, which bind needs in
    // order to search the right tree.
    View root = inflater.inflate(R.layout.fragment_main_request_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainRequestAccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this view is absent, the exception reads "Missing required view with ID:
      // kr.co.qualarix.accesscontrolapp:id/textView".
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FragmentMainRequestAccessBinding((ConstraintLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
