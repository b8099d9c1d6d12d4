/*
 * Binds a layout with a MaterialButton, a CheckBox and a RecyclerView under a ConstraintLayout
 * root, exposing each as a non-null field. Both inflate overloads inflate the layout, add it to
 * the parent only when asked, and pass the root to bind. bind looks up the three children in order
 * and either constructs the binding or throws naming the first id it could not find.
 */
package kr.co.qualarix.accesscontrolapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import kr.co.qualarix.accesscontrolapp.R;

public final class FragmentNewMainAccessInfoSubDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonRefreshDeviceList;

  @NonNull
  public final CheckBox checkBoxUidOnlyConn;

  @NonNull
  public final RecyclerView recyclerViewNewMainAcsInfoSubDeviceList;

  /**
   * Private, so every instance comes from bind, which has already found all three children.
   */
  private FragmentNewMainAccessInfoSubDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonRefreshDeviceList, @NonNull CheckBox checkBoxUidOnlyConn,
      @NonNull RecyclerView recyclerViewNewMainAcsInfoSubDeviceList) {
    this.rootView = rootView;
    this.buttonRefreshDeviceList = buttonRefreshDeviceList;
    this.checkBoxUidOnlyConn = checkBoxUidOnlyConn;
    this.recyclerViewNewMainAcsInfoSubDeviceList = recyclerViewNewMainAcsInfoSubDeviceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewMainAccessInfoSubDeviceListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation: attachToParent is false, so the null parent is never used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewMainAccessInfoSubDeviceListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the returned view is the layout root; attaching, when
    // requested, is done by the addView call below.
    View root = inflater.inflate(R.layout.fragment_new_main_access_info_sub_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewMainAccessInfoSubDeviceListBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block so that any of the three null checks can jump to the shared error path while
    // id still holds the view just searched for.
    missingId: {
      id = R.id.button_refresh_device_list;
      MaterialButton buttonRefreshDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefreshDeviceList == null) {
        break missingId;
      }

      id = R.id.checkBox_uid_only_conn;
      CheckBox checkBoxUidOnlyConn = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxUidOnlyConn == null) {
        break missingId;
      }

      // Searched last, so if both the CheckBox and this list are missing, only
      // checkBox_uid_only_conn appears in the message.
      id = R.id.recyclerView_new_main_acs_info_sub_device_list;
      RecyclerView recyclerViewNewMainAcsInfoSubDeviceList =
          ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewNewMainAcsInfoSubDeviceList == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new FragmentNewMainAccessInfoSubDeviceListBinding((ConstraintLayout) rootView,
          buttonRefreshDeviceList, checkBoxUidOnlyConn, recyclerViewNewMainAcsInfoSubDeviceList);
    }
    // Converts the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
