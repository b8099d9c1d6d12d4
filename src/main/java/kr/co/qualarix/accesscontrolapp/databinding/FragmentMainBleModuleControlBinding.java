/*
 * Gives typed access to a layout consisting of a ConstraintLayout root and one RecyclerView.
 * inflate creates the view tree, optionally adds it to a parent, and passes it to bind. bind
 * resolves the RecyclerView by id and either builds the binding or throws with the id's full
 * resource name, so callers never receive a binding with a null list.
 */
package kr.co.qualarix.accesscontrolapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.qualarix.accesscontrolapp.R;

public final class FragmentMainBleModuleControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewBleModule;

  private FragmentMainBleModuleControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewBleModule) {
    this.rootView = rootView;
    this.recyclerViewBleModule = recyclerViewBleModule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBleModuleControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate; because attachToParent is false, the null parent is never
    // touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBleModuleControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the returned view the layout root in
    // both cases, so bind always searches the right tree.
    View root = inflater.inflate(R.layout.fragment_main_ble_module_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBleModuleControlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup returns null, control jumps past the return to the throw, and id still
      // names recyclerView_ble_module.
      id = R.id.recyclerView_ble_module;
      RecyclerView recyclerViewBleModule = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBleModule == null) {
        break missingId;
      }

      return new FragmentMainBleModuleControlBinding((ConstraintLayout) rootView,
          recyclerViewBleModule);
    }
    // Turns the numeric id into its readable name, for example
    // "kr.co.qualarix.accesscontrolapp:id/recyclerView_ble_module", for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
