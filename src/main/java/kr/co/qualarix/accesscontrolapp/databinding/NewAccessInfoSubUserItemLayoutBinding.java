/*
 * Holds typed references to the seven views of the user item layout: two MaterialButtons, a
 * Guideline, an ImageView and three TextViews under a ConstraintLayout root. inflate builds the
 * view tree from the layout resource and hands it to bind; bind can also be called on a tree
 * inflated elsewhere. bind looks up each child in turn, throws on the first one it cannot find,
 * and only then calls the private constructor. Every field of a returned instance is therefore
 * non-null and points into the same tree that getRoot returns.
 */
package kr.co.qualarix.accesscontrolapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import kr.co.qualarix.accesscontrolapp.R;

public final class NewAccessInfoSubUserItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAccessInfoSubUserItemButton1;

  @NonNull
  public final MaterialButton buttonAccessInfoSubUserItemButton2;

  /**
   * Guideline is a ConstraintLayout positioning helper rather than visible content, yet bind
   * requires it like every other view and fails if its id is absent from the layout.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageViewAccessInfoSubUserItemColorbar;

  @NonNull
  public final TextView textviewAccessInfoSubUserItemDongho;

  @NonNull
  public final TextView textviewAccessInfoSubUserItemNametype;

  @NonNull
  public final TextView textviewAccessInfoSubUserItemPhone;

  private NewAccessInfoSubUserItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAccessInfoSubUserItemButton1,
      @NonNull MaterialButton buttonAccessInfoSubUserItemButton2, @NonNull Guideline guideline,
      @NonNull ImageView imageViewAccessInfoSubUserItemColorbar,
      @NonNull TextView textviewAccessInfoSubUserItemDongho,
      @NonNull TextView textviewAccessInfoSubUserItemNametype,
      @NonNull TextView textviewAccessInfoSubUserItemPhone) {
    this.rootView = rootView;
    this.buttonAccessInfoSubUserItemButton1 = buttonAccessInfoSubUserItemButton1;
    this.buttonAccessInfoSubUserItemButton2 = buttonAccessInfoSubUserItemButton2;
    this.guideline = guideline;
    this.imageViewAccessInfoSubUserItemColorbar = imageViewAccessInfoSubUserItemColorbar;
    this.textviewAccessInfoSubUserItemDongho = textviewAccessInfoSubUserItemDongho;
    this.textviewAccessInfoSubUserItemNametype = textviewAccessInfoSubUserItemNametype;
    this.textviewAccessInfoSubUserItemPhone = textviewAccessInfoSubUserItemPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewAccessInfoSubUserItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout_ attributes and drops them;
    // use the three-argument form with a parent when the item's own sizing must apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAccessInfoSubUserItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflated root receives matching layout params; attaching is
    // always false here and done by hand below, which means attachToParent true with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.new_access_info_sub_user_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAccessInfoSubUserItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // There are seven checks in a fixed order. For example, if only
    // textview_access_info_sub_user_item_phone is missing, the six earlier lookups succeed, id is
    // left holding the phone view's id, and the break sends control to the error below naming that
    // view.
    missingId: {
      id = R.id.button_access_info_sub_user_item_button1;
      MaterialButton buttonAccessInfoSubUserItemButton1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccessInfoSubUserItemButton1 == null) {
        break missingId;
      }

      id = R.id.button_access_info_sub_user_item_button2;
      MaterialButton buttonAccessInfoSubUserItemButton2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccessInfoSubUserItemButton2 == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView_access_info_sub_user_item_colorbar;
      ImageView imageViewAccessInfoSubUserItemColorbar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAccessInfoSubUserItemColorbar == null) {
        break missingId;
      }

      id = R.id.textview_access_info_sub_user_item_dongho;
      TextView textviewAccessInfoSubUserItemDongho = ViewBindings.findChildViewById(rootView, id);
      if (textviewAccessInfoSubUserItemDongho == null) {
        break missingId;
      }

      id = R.id.textview_access_info_sub_user_item_nametype;
      TextView textviewAccessInfoSubUserItemNametype = ViewBindings.findChildViewById(rootView, id);
      if (textviewAccessInfoSubUserItemNametype == null) {
        break missingId;
      }

      id = R.id.textview_access_info_sub_user_item_phone;
      TextView textviewAccessInfoSubUserItemPhone = ViewBindings.findChildViewById(rootView, id);
      if (textviewAccessInfoSubUserItemPhone == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a different root type throws
      // ClassCastException here rather than the missing-view error.
      return new NewAccessInfoSubUserItemLayoutBinding((ConstraintLayout) rootView,
          buttonAccessInfoSubUserItemButton1, buttonAccessInfoSubUserItemButton2, guideline,
          imageViewAccessInfoSubUserItemColorbar, textviewAccessInfoSubUserItemDongho,
          textviewAccessInfoSubUserItemNametype, textviewAccessInfoSubUserItemPhone);
    }
    // getResourceName turns the integer id into its package:type/entry form, so the message reads
    // like "Missing required view with ID: <package>:id/guideline" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
