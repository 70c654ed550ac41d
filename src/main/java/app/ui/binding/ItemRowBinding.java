/*
 * Binds a row layout's two images and two texts into final fields after checking that each one
 * exists, and exposes the root both privately and as rowLayout. inflate builds the tree and
 * delegates to bind, which constructs the holder only once every lookup has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import lt.telrimex.app.R;

/**
 * View holder for R.layout.item_row: a ConstraintLayout root, two images and two texts.
 */
public final class ItemRowBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final TextView itemSubtitle;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final ConstraintLayout rowLayout;

  /**
   * Parameter names differ from the field names: imageOne becomes itemIcon and textOne becomes
   * itemSubtitle, while the second image and the second text keep their names.
   */
  private ItemRowBinding(@NonNull final ConstraintLayout rootLayout,
      @NonNull final ImageView imageOne, @NonNull final ImageView imageTwo,
      @NonNull final TextView textOne, @NonNull final TextView textTwo,
      @NonNull final ConstraintLayout rowLayout) {
    this.rootLayout = rootLayout;
    this.itemIcon = imageOne;
    this.imageTwo = imageTwo;
    this.itemSubtitle = textOne;
    this.textTwo = textTwo;
    this.rowLayout = rowLayout;
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // When a lookup fails, the break skips construction and id still holds the failing id. For
    // example, if only the first text is absent, id is R.id.itemRowTextOne and the error path
    // reports that name.
    missingId: {
      id = R.id.itemRowImageOne;
      final ImageView imageOne = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }
      id = R.id.itemRowImageTwo;
      final ImageView imageTwo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }
      id = R.id.itemRowTextOne;
      final TextView textOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }
      id = R.id.itemRowTextTwo;
      final TextView textTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }
      // rowLayout is the root view itself rather than a looked-up child, so it and rootLayout
      // refer to the same object. A root that is not a ConstraintLayout throws ClassCastException
      // here.
      final ConstraintLayout rowLayout = (ConstraintLayout) rootView;
      return new ItemRowBinding((ConstraintLayout) rootView, imageOne, imageTwo, textOne, textTwo,
          rowLayout);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
