/*
 * Binds nine required child views of an error screen layout to public final fields. They are two
 * AppButtons, a code TextView, description, title and subtitle AppTextViews, a MaximaErrorView, a
 * content FrameLayout and a LinearLayout button row. inflate inflates the layout referenced by
 * ColorIds.errorScreen unattached, adds it to the parent if asked, and passes it to bind. bind
 * resolves ids taken from ResourceIds in a fixed order, stops at the first one it cannot find and
 * throws with that id's resource name. Otherwise it casts the root to ConstraintLayout and builds
 * the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.ColorIds;
import lt.telrimex.app.ResourceIds;
import lt.telrimex.aciu.common.ui.font.widget.AppButton;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;
import lt.telrimex.aciu.common.ui.main.MaximaErrorView;

public final class ErrorScreenBinding {
  /**
   * Returned by getRoot; bind obtains it by casting its argument, so the layout's root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppButton primaryButton;

  @NonNull
  public final AppButton secondaryButton;

  /**
   * Unlike the other texts this is a plain TextView. A view of an unrelated class under
   * ResourceIds.errorCode fails with ClassCastException at the typed assignment in bind, not with
   * the missing-view exception.
   */
  @NonNull
  public final TextView codeView;

  @NonNull
  public final AppTextView descriptionView;

  @NonNull
  public final MaximaErrorView errorView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final AppTextView titleView;

  @NonNull
  public final AppTextView subtitleView;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * The argument list in bind must follow this parameter order exactly. descriptionView, titleView
   * and subtitleView all share the type AppTextView, so swapping any two of them compiles and
   * binds the wrong view.
   */
  private ErrorScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppButton primaryButton, @NonNull AppButton secondaryButton,
      @NonNull TextView codeView, @NonNull AppTextView descriptionView,
      @NonNull MaximaErrorView errorView, @NonNull FrameLayout contentLayout,
      @NonNull AppTextView titleView, @NonNull AppTextView subtitleView,
      @NonNull LinearLayout buttonsLayout) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.codeView = codeView;
    this.descriptionView = descriptionView;
    this.errorView = errorView;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.buttonsLayout = buttonsLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the inflated root, not the parent, as the view handed to bind;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(ColorIds.errorScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorScreenBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is overwritten before every lookup, so after a break it names the view that failed. If
      // both buttons are found but the code view is not, id holds ResourceIds.errorCode and the
      // later six lookups never run.
      id = ResourceIds.errorPrimaryButton;
      AppButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.errorSecondaryButton;
      AppButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.errorCode;
      TextView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = ResourceIds.errorDescription;
      AppTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = ResourceIds.errorView;
      MaximaErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ResourceIds.errorContentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.errorTitle;
      AppTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.errorSubtitle;
      AppTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.errorButtonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // The cast happens only after all nine lookups succeed, so a missing child is reported
      // before a wrong root class would be.
      return new ErrorScreenBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          codeView, descriptionView, errorView, contentLayout, titleView, subtitleView,
          buttonsLayout);
    }
    // The resource name in "package:type/entry" form is built only here, for the id that broke out
    // of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
