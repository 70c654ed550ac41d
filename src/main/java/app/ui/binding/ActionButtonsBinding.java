/*
 * Wraps the action_buttons layout in one object. inflate builds the view tree and hands its root
 * to bind. bind looks up the four required children by id and either returns a binding holding
 * them or throws, naming the first one that is absent. Every field is final and points into the
 * tree that was passed to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import lt.telrimex.aciu.common.ui.font.widget.AppTextView;

import androidx.viewbinding.ViewBindings;
import lt.telrimex.app.R;

public final class ActionButtonsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppTextView primaryText;

  @NonNull
  public final AppTextView secondaryText;

  private ActionButtonsBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageButton closeButton, @NonNull final ImageView iconImage,
      @NonNull final AppTextView primaryText, @NonNull final AppTextView secondaryText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.iconImage = iconImage;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionButtonsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching is done
    // by hand below. A true attachToParent needs a non-null parent, because addView is called on
    // it.
    final View root = inflater.inflate(R.layout.action_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added before bind runs, so if a child is absent the exception is thrown with the
    // view already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActionButtonsBinding bind(@NonNull final View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.actionCloseButton;
      final ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.actionIconImage;
      final ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.actionPrimaryText;
      final AppTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.actionSecondaryText;
      final AppTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new ActionButtonsBinding((ConstraintLayout) rootView, closeButton, iconImage, primaryText, secondaryText);
    }
    // Example: if closeButton and iconImage are found but primaryText is not, id still holds
    // R.id.actionPrimaryText here, so the message names that resource.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
