/*
 * Gives typed access to a FrameLayout layout holding one AppTextView: inflate creates the layout
 * unattached, adds it to the parent only when asked, and passes it to bind. bind finds the child,
 * casts both views and keeps them in final fields, or throws a NullPointerException naming the
 * missing resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lt.telrimex.aciu.common.ui.font.widget.AppTextView;

public final class FrameTextBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppTextView textView;

  private FrameTextBinding(@NonNull final FrameLayout rootView,
      @NonNull final AppTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  public static FrameTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than parent, which bind needs
    // for its FrameLayout cast; parent still supplies layout parameters.
    final var root = inflater.inflate(lt.telrimex.app.LayoutIds.frameText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameTextBinding bind(@NonNull final View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = lt.telrimex.app.ResourceIds.frameText;
      final var textView = (AppTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FrameTextBinding((FrameLayout) rootView, textView);
    }
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
