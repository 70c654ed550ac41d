/*
 * Wraps a ConstraintLayout list-item layout that has a header LinearLayout, an inner
 * ConstraintLayout, an icon and a label. inflate creates the root without attaching it, adds it to
 * the parent only when asked, then calls bind. bind resolves the four children by id in a fixed
 * order, casts them and stores them in public final fields, and getRoot hands back the root. The
 * first child not found stops the search and becomes a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageTextItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelText;

  private ImageTextItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final LinearLayout headerLayout, @NonNull final ConstraintLayout itemLayout,
      @NonNull final ImageView iconView, @NonNull final TextView labelText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.itemLayout = itemLayout;
    this.iconView = iconView;
    this.labelText = labelText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The false argument makes inflate return the new root itself, so bind receives the
    // ConstraintLayout it casts; parent, when given, only supplies layout parameters here.
    final var root = inflater.inflate(lt.telrimex.app.R.layout.image_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextItemBinding bind(@NonNull final View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // id always holds the id of the latest lookup, so after a break it names exactly the child
    // that was missing. For example, if the header and item layouts resolve but the icon does not,
    // the message ends with the icon id's name.
    missingId: {
      id = lt.telrimex.app.R.id.itemHeaderLayout;
      final var headerLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = lt.telrimex.app.R.id.itemLayout;
      final var itemLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = lt.telrimex.app.R.id.itemIcon;
      final var iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = lt.telrimex.app.R.id.itemLabel;
      final var labelText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new ImageTextItemBinding((ConstraintLayout) rootView, headerLayout, itemLayout,
          iconView, labelText);
    }
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
