/*
 * Gives typed access to the twenty-eight required child views of the profile_screen layout, whose
 * root is a ScrollView. The children are five ConstraintLayout sections, three LinearLayout
 * containers, three ImageViews, thirteen TextViews, two AppButtons, a CircularProgressIndicator
 * and a LottieAnimationView. inflate creates the tree unattached, adds it to the parent if asked,
 * and calls bind. bind looks up the views one at a time in a fixed order. It then either passes
 * all of them, with the cast root, to the private constructor or throws naming the first id it
 * could not find. Every field is final, so a holder keeps the same view references for its
 * lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppButton;

public final class ProfileScreenBinding {
  /**
   * This is the only reference not found by id; it is the view passed to bind, cast to ScrollView.
   * The cast runs only after all twenty-eight lookups succeed, so a missing child is reported
   * before a wrong root class.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Looked up first, so when R.id.profileContentLayout is absent the exception names it, whatever
   * else is missing.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ImageView footerImage;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView footerText;

  /**
   * One of the five ConstraintLayout fields. A view of another class under
   * R.id.profileSummaryLayout fails with ClassCastException at the typed assignment in bind, not
   * with the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final TextView summaryTitle;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final ConstraintLayout detailsLayout;

  /**
   * detailsContainer and actionsContainer are LinearLayouts, separate from the ConstraintLayout
   * detailsLayout, and each needs its own id in the layout.
   */
  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final TextView detailsTitle;

  /**
   * primaryButton and secondaryButton use the app's AppButton class, so a plain Button placed
   * under their ids fails the typed assignment in bind.
   */
  @NonNull
  public final AppButton primaryButton;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView progressText;

  /**
   * Material's CircularProgressIndicator; another progress widget under
   * R.id.profileProgressIndicator throws ClassCastException during bind.
   */
  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final AppButton secondaryButton;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final TextView messageText;

  /**
   * Lottie animation view, looked up after all the message views, so it is checked only once the
   * first twenty-five lookups have succeeded.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView animationTitle;

  @NonNull
  public final TextView animationText;

  /**
   * Twenty-nine parameters follow the field declaration order. Runs of TextView parameters sit
   * next to each other, for example statusTitle, statusText and progressText, so a swapped pair
   * still compiles and binds the wrong view. The call in bind must match this list exactly.
   */
  private ProfileScreenBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull ConstraintLayout footerLayout, @NonNull ImageView headerImage,
      @NonNull ImageView footerImage, @NonNull TextView headerTitle,
      @NonNull TextView headerSubtitle, @NonNull TextView footerText,
      @NonNull ConstraintLayout summaryLayout, @NonNull TextView summaryTitle,
      @NonNull TextView summaryText, @NonNull ConstraintLayout detailsLayout,
      @NonNull LinearLayout detailsContainer, @NonNull LinearLayout actionsContainer,
      @NonNull TextView detailsTitle, @NonNull AppButton primaryButton,
      @NonNull TextView statusTitle, @NonNull TextView statusText,
      @NonNull TextView progressText, @NonNull CircularProgressIndicator progressIndicator,
      @NonNull AppButton secondaryButton, @NonNull TextView messageTitle,
      @NonNull LinearLayout messageLayout, @NonNull ImageView messageImage,
      @NonNull TextView messageText, @NonNull LottieAnimationView animationView,
      @NonNull TextView animationTitle, @NonNull TextView animationText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.headerImage = headerImage;
    this.footerImage = footerImage;
    this.headerTitle = headerTitle;
    this.headerSubtitle = headerSubtitle;
    this.footerText = footerText;
    this.summaryLayout = summaryLayout;
    this.summaryTitle = summaryTitle;
    this.summaryText = summaryText;
    this.detailsLayout = detailsLayout;
    this.detailsContainer = detailsContainer;
    this.actionsContainer = actionsContainer;
    this.detailsTitle = detailsTitle;
    this.primaryButton = primaryButton;
    this.statusTitle = statusTitle;
    this.statusText = statusText;
    this.progressText = progressText;
    this.progressIndicator = progressIndicator;
    this.secondaryButton = secondaryButton;
    this.messageTitle = messageTitle;
    this.messageLayout = messageLayout;
    this.messageImage = messageImage;
    this.messageText = messageText;
    this.animationView = animationView;
    this.animationTitle = animationTitle;
    this.animationText = animationText;
  }

  /**
   * Returns the ScrollView root, which is the view a host attaches or sets as content.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the ScrollView itself rather than the parent,
    // which bind needs; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileScreenBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Worked example of the early exit: if the fifth lookup, R.id.profileFooterImage, returns
    // null, the four views already found are dropped, id holds that id, and control jumps straight
    // to the throw below.
    missingId: {
      id = R.id.profileContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.profileHeaderLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.profileFooterLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.profileHeaderImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.profileFooterImage;
      ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      id = R.id.profileHeaderTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.profileHeaderSubtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.profileFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.profileSummaryLayout;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.profileSummaryTitle;
      TextView summaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitle == null) {
        break missingId;
      }

      id = R.id.profileSummaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.profileDetailsLayout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.profileDetailsContainer;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.profileActionsContainer;
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.profileDetailsTitle;
      TextView detailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitle == null) {
        break missingId;
      }

      // The first AppButton lookup; with the views before it present but this one absent, the
      // error names profilePrimaryButton and the remaining twelve lookups are skipped.
      id = R.id.profilePrimaryButton;
      AppButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.profileStatusTitle;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.profileStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.profileProgressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.profileProgressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.profileSecondaryButton;
      AppButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.profileMessageTitle;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.profileMessageLayout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.profileMessageImage;
      ImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.profileMessageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.profileAnimation;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.profileAnimationTitle;
      TextView animationTitle = ViewBindings.findChildViewById(rootView, id);
      if (animationTitle == null) {
        break missingId;
      }

      id = R.id.profileAnimationText;
      TextView animationText = ViewBindings.findChildViewById(rootView, id);
      if (animationText == null) {
        break missingId;
      }

      // The argument order here, the lookup order above and the constructor parameter order are
      // the same. Adding a view means inserting it at the same position in all three.
      return new ProfileScreenBinding((ScrollView) rootView, contentLayout, headerLayout,
          footerLayout, headerImage, footerImage, headerTitle, headerSubtitle, footerText,
          summaryLayout, summaryTitle, summaryText, detailsLayout, detailsContainer,
          actionsContainer, detailsTitle, primaryButton, statusTitle, statusText, progressText,
          progressIndicator, secondaryButton, messageTitle, messageLayout, messageImage,
          messageText, animationView, animationTitle, animationText);
    }
    // Resolved only on failure, as "package:type/entry", for the single id that broke out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
