/*
 * Provides typed access to the onboarding_lottie layout under a ConstraintLayout root: a Lottie
 * animation view, a custom button, title and subtitle texts, two TitleSubtitleSwitch views and a
 * linear container. The short inflate overload delegates with a null parent and no attachment, and
 * the long one inflates detached, optionally attaches, and then calls bind. bind resolves the
 * seven children in order and either returns a complete binding or throws naming the first missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppButton;
import lt.telrimex.aciu.common.ui.main.TitleSubtitleSwitch;
import androidx.viewbinding.ViewBindings;

public final class OnboardingLottieBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final AppButton button;

  /**
   * This field is looked up under the id container_checkboxes, not container, so renaming that id
   * in the layout must be matched in bind.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TitleSubtitleSwitch topView;

  @NonNull
  public final TitleSubtitleSwitch topView2;

  /**
   * Arguments arrive in lookup order rather than field order, matching the constructor call at the
   * end of bind.
   */
  private OnboardingLottieBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull AppButton button,
      @NonNull TextView title, @NonNull TitleSubtitleSwitch topView,
      @NonNull TitleSubtitleSwitch topView2, @NonNull LinearLayout container,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.animation = animation;
    this.button = button;
    this.title = title;
    this.topView = topView;
    this.topView2 = topView2;
    this.container = container;
    this.subtitle = subtitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout parameters from a container, and the caller
   * must add it to a view hierarchy itself.
   */
  @NonNull
  public static OnboardingLottieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_lottie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingLottieBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.button;
      AppButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topView;
      TitleSubtitleSwitch topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.topView2;
      TitleSubtitleSwitch topView2 = ViewBindings.findChildViewById(rootView, id);
      if (topView2 == null) {
        break missingId;
      }

      id = R.id.container_checkboxes;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new OnboardingLottieBinding((ConstraintLayout) rootView, animation, button, title,
          topView, topView2, container, subtitle);
    }
    // id holds whichever identifier failed last, for example R.id.topView2 when topView was found
    // but topView2 was not, and its resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
