/*
 * Gives typed, non-null access to an image view and a title text view in the
 * main_myinfo_item_layout layout, under a ConstraintLayout root. The inflate methods build the
 * layout and pass its root to bind. bind finds both views by id and builds the holder, or throws
 * naming the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.qualarix.accesscontrolapp.R;

public final class MainMyinfoItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewMainMainfoArrow;

  @NonNull
  public final TextView textViewMainMyinfoTitle;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only once both views
   * have been found.
   */
  private MainMyinfoItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewMainMainfoArrow, @NonNull TextView textViewMainMyinfoTitle) {
    this.rootView = rootView;
    this.imageViewMainMainfoArrow = imageViewMainMainfoArrow;
    this.textViewMainMyinfoTitle = textViewMainMyinfoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMyinfoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMyinfoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the layout's root is returned. When attachToParent is true,
    // parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.main_myinfo_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMyinfoItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The image view is looked up first, so if both views are missing, the message names the image
    // view.
    missingId: {
      id = R.id.imageView_main_mainfo_arrow;
      ImageView imageViewMainMainfoArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMainMainfoArrow == null) {
        break missingId;
      }

      id = R.id.textView_main_myinfo_title;
      TextView textViewMainMyinfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewMainMyinfoTitle == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the given view is not a ConstraintLayout.
      return new MainMyinfoItemLayoutBinding((ConstraintLayout) rootView, imageViewMainMainfoArrow,
          textViewMainMyinfoTitle);
    }
    // For example, a missing arrow image gives
    // "kr.co.qualarix.accesscontrolapp:id/imageView_main_mainfo_arrow".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
