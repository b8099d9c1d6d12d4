/*
 * Exposes a TabLayout and a ViewPager from one layout, along with its ConstraintLayout root, as
 * typed non-null fields. inflate creates the tree and hands it to bind, and bind can also be
 * called directly on a root that is already inflated. bind finds the TabLayout first, then the
 * ViewPager, and throws with the missing view's resource name if either is absent. No call here
 * links the tabs to the pager.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import kr.co.qualarix.accesscontrolapp.R;

public final class FragmentNewMainAccessInfoSubUserListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayoutAcsInfoSubUserList;

  @NonNull
  public final ViewPager viewPagerNewMainAcsInfoSubUserList;

  private FragmentNewMainAccessInfoSubUserListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayoutAcsInfoSubUserList,
      @NonNull ViewPager viewPagerNewMainAcsInfoSubUserList) {
    this.rootView = rootView;
    this.tabLayoutAcsInfoSubUserList = tabLayoutAcsInfoSubUserList;
    this.viewPagerNewMainAcsInfoSubUserList = viewPagerNewMainAcsInfoSubUserList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewMainAccessInfoSubUserListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for an unattached inflate; passing null as the parent is safe because
    // attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewMainAccessInfoSubUserListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; the layout root is returned and attached below
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_new_main_access_info_sub_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewMainAccessInfoSubUserListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The TabLayout is checked first, so if both views are missing the exception names
      // tabLayout_acs_info_sub_user_list.
      id = R.id.tabLayout_acs_info_sub_user_list;
      TabLayout tabLayoutAcsInfoSubUserList = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutAcsInfoSubUserList == null) {
        break missingId;
      }

      id = R.id.viewPager_new_main_acs_info_sub_user_list;
      ViewPager viewPagerNewMainAcsInfoSubUserList = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerNewMainAcsInfoSubUserList == null) {
        break missingId;
      }

      // Both views are non-null here; the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new FragmentNewMainAccessInfoSubUserListBinding((ConstraintLayout) rootView,
          tabLayoutAcsInfoSubUserList, viewPagerNewMainAcsInfoSubUserList);
    }
    // id still holds whichever lookup failed, which getResourceName expands, for example
    // "kr.co.qualarix.accesscontrolapp:id/viewPager_new_main_acs_info_sub_user_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
