/*
 * Wraps a status layout that holds a Lottie animation, an icon, a message text and an action
 * button under a ConstraintLayout root. inflate inflates R.layout.controller_onboarding_card_type
 * unattached, adds it to the parent if asked, and calls bind. bind finds the four children in a
 * fixed order and either builds the holder or throws, naming the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import lt.telrimex.app.R;

public final class LottieStatusBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is looked up first, so if R.id.statusAnimation is absent it is reported even when every
   * other child is also missing.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Button actionButton;

  /**
   * Parameter order matches both the field order and the argument order in bind; keep the three
   * aligned when adding a view.
   */
  private LottieStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView iconView,
      @NonNull TextView messageView, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.iconView = iconView;
    this.messageView = messageView;
    this.actionButton = actionButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached means inflate returns the layout's own root for bind; when
    // attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.controller_onboarding_card_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieStatusBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.statusAnimation;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.statusMessage;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.statusActionButton;
      // If R.id.statusActionButton belongs to a view that is not a Button, the typed assignment
      // throws ClassCastException instead of reaching the missing-view path.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new LottieStatusBinding((ConstraintLayout) rootView, animationView, iconView,
          messageView, actionButton);
    }
    // Example: if the animation and icon exist but the message does not, id is R.id.statusMessage
    // and the action button is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
