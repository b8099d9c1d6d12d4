/*
 * Binds the activity_main layout's two child views, a FrameLayout and a TabLayout, to final fields
 * that are checked non-null at bind time. Both inflate overloads build the tree from
 * R.layout.activity_main and route it through bind. bind looks up the frame first and the tab
 * layout second, and throws naming the first one absent.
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

import com.google.android.material.tabs.TabLayout;

import kr.co.qualarix.accesscontrolapp.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout framelayoutMain;

  @NonNull
  public final TabLayout tabLayoutAcsInfoSubUserList;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout framelayoutMain, @NonNull TabLayout tabLayoutAcsInfoSubUserList) {
    this.rootView = rootView;
    this.framelayoutMain = framelayoutMain;
    this.tabLayoutAcsInfoSubUserList = tabLayoutAcsInfoSubUserList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false in the inflate call itself, and attaching happens below. This way
    // inflate returns the inflated root rather than the parent, and bind runs on that root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.framelayout_main;
      FrameLayout framelayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutMain == null) {
        break missingId;
      }

      id = R.id.tabLayout_acs_info_sub_user_list;
      // The variable type fixes the cast: a view under this id that is not a TabLayout throws
      // ClassCastException here.
      TabLayout tabLayoutAcsInfoSubUserList = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutAcsInfoSubUserList == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, framelayoutMain,
          tabLayoutAcsInfoSubUserList);
    }
    // id still holds the value set just before the failed lookup, either framelayout_main or
    // tabLayout_acs_info_sub_user_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
