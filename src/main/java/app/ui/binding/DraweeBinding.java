/*
 * Gives typed access to the drawee layout. inflate creates the views, and bind checks that the
 * image child exists before building the holder, throwing a NullPointerException with the missing
 * ID's name otherwise. getRoot returns the LinearLayout root, which bind casts from the given
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.main.WrapContentDraweeView;

public final class DraweeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WrapContentDraweeView image;

  private DraweeBinding(@NonNull LinearLayout rootView, @NonNull WrapContentDraweeView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DraweeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params. The view is added to it afterwards only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.drawee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraweeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      WrapContentDraweeView image = (WrapContentDraweeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new DraweeBinding((LinearLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
