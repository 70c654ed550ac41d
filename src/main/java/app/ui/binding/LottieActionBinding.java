/*
 * Binds a ConstraintLayout screen built around a Lottie animation, an AppButton and three text
 * views. Either inflate overload produces the unattached root and feeds it to bind. bind resolves
 * the five children in order, casting each to its widget type, and builds the binding only when
 * all are present. Otherwise it throws a NullPointerException with the failing id's resource name.
 * Fields are public final for direct use, while the root is reached through getRoot.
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

import lt.telrimex.aciu.common.ui.font.widget.AppButton;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;

public final class LottieActionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppButton actionButton;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final AppTextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final AppTextView footerText;

  private LottieActionBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final LottieAnimationView lottieView, @NonNull final AppButton actionButton,
      @NonNull final AppTextView titleText, @NonNull final TextView valueText,
      @NonNull final AppTextView footerText) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.valueText = valueText;
    this.footerText = footerText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieActionBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from its XML attributes, and the caller
    // is responsible for adding getRoot to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieActionBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false keeps the inflated root as the return value, which bind then casts to
    // ConstraintLayout; attachment happens only through the addView below.
    final var root = inflater.inflate(lt.telrimex.app.R.layout.lottie_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieActionBinding bind(@NonNull final View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = lt.telrimex.app.R.id.animationView;
      final var lottieView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = lt.telrimex.app.R.id.actionButton;
      final var actionButton = (AppButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // titleText is resolved from the headerText id and, further down, footerText from the
      // titleText id, so field names and layout ids differ here.
      id = lt.telrimex.app.R.id.headerText;
      final var titleText = (AppTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = lt.telrimex.app.R.id.valueText;
      final var valueText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = lt.telrimex.app.R.id.titleText;
      final var footerText = (AppTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Constructor parameters run lottieView, actionButton, titleText, valueText, footerText,
      // which differs from the field order; titleText and footerText share a type, so swapping
      // them would still compile.
      return new LottieActionBinding((ConstraintLayout) rootView, lottieView, actionButton, titleText, valueText, footerText);
    }
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
