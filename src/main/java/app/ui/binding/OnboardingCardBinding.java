/*
 * Binds the onboarding_card layout. inflate creates the FrameLayout root and delegates to bind,
 * which requires the card_view child, a MaximaCardView, and throws a NullPointerException naming
 * the ID when it is absent. getRoot hands back the same root view that was bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.onboarding.physical.MaximaCardView;

public final class OnboardingCardBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaximaCardView cardView;

  private OnboardingCardBinding(@NonNull FrameLayout rootView, @NonNull MaximaCardView cardView) {
    this.rootView = rootView;
    this.cardView = cardView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-derived layout params without
    // attaching it. addView below attaches it only on request, so parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.onboarding_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_view;
      MaximaCardView cardView = (MaximaCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      return new OnboardingCardBinding((FrameLayout) rootView, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
