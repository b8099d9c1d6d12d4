/*
 * Provides typed access to the fragment_join_finish layout, a ConstraintLayout root with a next
 * MaterialButton and a description TextView. Both inflate overloads inflate the layout and
 * delegate to bind. bind looks up the button first and the text view second. It returns a binding
 * only when both are present, and otherwise throws a NullPointerException that names the missing
 * id.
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

import com.google.android.material.button.MaterialButton;

import kr.co.qualarix.accesscontrolapp.R;

public final class FragmentJoinFinishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonJoinFinishNext;

  @NonNull
  public final TextView textViewJoinFinishDesc;

  private FragmentJoinFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonJoinFinishNext, @NonNull TextView textViewJoinFinishDesc) {
    this.rootView = rootView;
    this.buttonJoinFinishNext = buttonJoinFinishNext;
    this.textViewJoinFinishDesc = textViewJoinFinishDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives bind the layout's own root while still
    // letting the parent supply layout params. Attaching happens below, and only when asked for.
    View root = inflater.inflate(R.layout.fragment_join_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinFinishBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.button_join_finish_next;
      MaterialButton buttonJoinFinishNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoinFinishNext == null) {
        break missingId;
      }

      id = R.id.textView_join_finish_desc;
      TextView textViewJoinFinishDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewJoinFinishDesc == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new FragmentJoinFinishBinding((ConstraintLayout) rootView, buttonJoinFinishNext,
          textViewJoinFinishDesc);
    }
    // Reached only by a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
