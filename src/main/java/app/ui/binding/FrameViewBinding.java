/*
 * Binds an already inflated FrameLayout to its required child under the contentView id, kept as a
 * plain View with no cast. Callers pass in a view they created themselves, and an absent child
 * ends in a NullPointerException carrying the id's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class FrameViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View contentView;

  private FrameViewBinding(@NonNull final FrameLayout rootView, @NonNull final View contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @NonNull
  public static FrameViewBinding bind(@NonNull final View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = lt.telrimex.app.R.id.contentView;
      final var contentView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      return new FrameViewBinding((FrameLayout) rootView, contentView);
    }
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
