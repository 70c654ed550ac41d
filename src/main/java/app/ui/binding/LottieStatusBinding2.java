/*
 * Typed holder for a ConstraintLayout layout made of a Lottie animation and a message TextView.
 * inflate creates it unattached, adds it to the parent when asked and calls bind. bind looks up
 * the animation first and the text second, and builds the binding only when both exist; otherwise
 * it throws a NullPointerException naming the id it failed on.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieStatusBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView messageText;

  private LottieStatusBinding2(@NonNull final ConstraintLayout rootView,
      @NonNull final LottieAnimationView animationView, @NonNull final TextView messageText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.messageText = messageText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieStatusBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which the ConstraintLayout
    // cast in bind needs; attachment is done separately by addView.
    final var root = inflater.inflate(lt.telrimex.app.R.layout.lottie_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieStatusBinding2 bind(@NonNull final View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = lt.telrimex.app.R.id.animationView;
      // A view found under this id but of another class makes the cast throw ClassCastException
      // rather than the NullPointerException below.
      final var animationView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = lt.telrimex.app.R.id.messageText;
      final var messageText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new LottieStatusBinding2((ConstraintLayout) rootView, animationView, messageText);
    }
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
