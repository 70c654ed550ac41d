/*
 * Resolves an ImageView and two AppTextViews for a header item under a view that is already
 * inflated. The class has no inflate, so the caller supplies the view to bind. Lookups run icon,
 * title, subtitle, and the first one that is absent is named in the thrown exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;

public final class ItemHeaderBinding {
  /**
   * Kept as a plain View with no cast, so a root of any class can be bound; no accessor returns
   * it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppTextView secondaryTextView;

  @NonNull
  public final AppTextView primaryTextView;

  private ItemHeaderBinding(@NonNull View rootView, @NonNull ImageView iconView,
      @NonNull AppTextView titleView, @NonNull AppTextView subtitleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.secondaryTextView = titleView;
    this.primaryTextView = subtitleView;
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.headerIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      AppTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.headerSubtitle;
      AppTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      return new ItemHeaderBinding(rootView, iconView, titleView, subtitleView);
    }
    // If the icon and title are found but the subtitle is not, id is R.id.headerSubtitle and its
    // full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
