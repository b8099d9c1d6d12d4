/*
 * Holds typed references to the info-notice popup's views: an ImageView and six TextViews under a
 * ConstraintLayout root. inflate builds the view tree from the layout resource and passes it to
 * bind, and callers can also call bind on a tree they inflated themselves. bind looks up the
 * children in a fixed order, fails fast on the first one missing, and then builds the object. A
 * returned instance therefore has all seven fields set.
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

public final class PopupInfoNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field names imageView4 and textView2 follow the layout ids as they stand; renaming either
   * id in the layout also changes the field name and breaks callers that use it.
   */
  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textViewNotice1;

  @NonNull
  public final TextView textViewNotice2;

  @NonNull
  public final TextView textViewNotice3;

  @NonNull
  public final TextView textViewNotice4;

  @NonNull
  public final TextView textViewNotice5;

  private PopupInfoNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView4, @NonNull TextView textView2,
      @NonNull TextView textViewNotice1, @NonNull TextView textViewNotice2,
      @NonNull TextView textViewNotice3, @NonNull TextView textViewNotice4,
      @NonNull TextView textViewNotice5) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.textView2 = textView2;
    this.textViewNotice1 = textViewNotice1;
    this.textViewNotice2 = textViewNotice2;
    this.textViewNotice3 = textViewNotice3;
    this.textViewNotice4 = textViewNotice4;
    this.textViewNotice5 = textViewNotice5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupInfoNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped, because the inflater has no
    // container to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupInfoNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attachment happens by hand below, so
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.popup_info_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupInfoNoticeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // There are seven lookups in a fixed order. For example, if textView_notice3 is the only id
    // missing, imageView4, textView2, textView_notice1 and textView_notice2 are found, the fifth
    // check breaks, and notices 4 and 5 are never looked up.
    missingId: {
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView_notice1;
      TextView textViewNotice1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotice1 == null) {
        break missingId;
      }

      id = R.id.textView_notice2;
      TextView textViewNotice2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotice2 == null) {
        break missingId;
      }

      id = R.id.textView_notice3;
      TextView textViewNotice3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotice3 == null) {
        break missingId;
      }

      id = R.id.textView_notice4;
      TextView textViewNotice4 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotice4 == null) {
        break missingId;
      }

      id = R.id.textView_notice5;
      TextView textViewNotice5 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotice5 == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException.
      return new PopupInfoNoticeBinding((ConstraintLayout) rootView, imageView4, textView2,
          textViewNotice1, textViewNotice2, textViewNotice3, textViewNotice4, textViewNotice5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
