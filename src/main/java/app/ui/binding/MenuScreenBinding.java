package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import lt.telrimex.aciu.common.ui.font.widget.AppTextView;
import lt.telrimex.aciu.common.ui.main.MenuItemView;

import util.ViewFinder;
import lt.telrimex.app.LayoutIds;
import lt.telrimex.app.ResourceIds;

/**
 * Holds the views of the menu screen, whose root is a ScrollView. The summary field is a nested
 * binding over an included layout, not a single view.
 */
public final class MenuScreenBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final MenuItemView firstMenuItem;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppTextView descriptionText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView chevronIcon;

  @NonNull
  public final MenuItemView lastMenuItem;

  /**
   * This binding is built from the view with id menuSummary, so that view's own children are
   * checked by LinearContainerBinding.bind as well.
   */
  @NonNull
  public final LinearContainerBinding summary;

  private MenuScreenBinding(@NonNull final ScrollView rootView,
      @NonNull final ConstraintLayout headerLayout, @NonNull final MenuItemView firstMenuItem,
      @NonNull final ImageView iconLeft, @NonNull final ImageView iconRight,
      @NonNull final CardView card, @NonNull final TextView titleText,
      @NonNull final AppTextView descriptionText, @NonNull final TextView valueText,
      @NonNull final ImageView arrowIcon, @NonNull final ImageView badgeIcon,
      @NonNull final ImageView chevronIcon, @NonNull final MenuItemView lastMenuItem,
      @NonNull final LinearContainerBinding summary) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.firstMenuItem = firstMenuItem;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.card = card;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.valueText = valueText;
    this.arrowIcon = arrowIcon;
    this.badgeIcon = badgeIcon;
    this.chevronIcon = chevronIcon;
    this.lastMenuItem = lastMenuItem;
    this.summary = summary;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuScreenBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The view is added by hand after inflating without attaching, so the parent only supplies
    // LayoutParams. A true flag with a null parent throws NullPointerException.
    final View root = inflater.inflate(LayoutIds.menuScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuScreenBinding bind(@NonNull final View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = ResourceIds.menuHeaderLayout;
      final ConstraintLayout headerLayout = ViewFinder.findChildView(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.menuFirstItem;
      final MenuItemView firstMenuItem = ViewFinder.findChildView(rootView, id);
      if (firstMenuItem == null) {
        break missingId;
      }

      id = ResourceIds.menuIconLeft;
      final ImageView iconLeft = ViewFinder.findChildView(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = ResourceIds.menuIconRight;
      final ImageView iconRight = ViewFinder.findChildView(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = ResourceIds.menuCard;
      final CardView card = ViewFinder.findChildView(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ResourceIds.menuTitleText;
      final TextView titleText = ViewFinder.findChildView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.menuDescriptionText;
      final AppTextView descriptionText = ViewFinder.findChildView(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ResourceIds.menuValueText;
      final TextView valueText = ViewFinder.findChildView(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.menuArrowIcon;
      final ImageView arrowIcon = ViewFinder.findChildView(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = ResourceIds.menuBadgeIcon;
      final ImageView badgeIcon = ViewFinder.findChildView(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = ResourceIds.menuChevronIcon;
      final ImageView chevronIcon = ViewFinder.findChildView(rootView, id);
      if (chevronIcon == null) {
        break missingId;
      }

      id = ResourceIds.menuLastItem;
      final MenuItemView lastMenuItem = ViewFinder.findChildView(rootView, id);
      if (lastMenuItem == null) {
        break missingId;
      }

      id = ResourceIds.menuSummary;
      // This view is looked up as a plain View because it is only used as the root handed to the
      // nested bind.
      final View summary = ViewFinder.findChildView(rootView, id);
      if (summary == null) {
        break missingId;
      }
      // An exception from the nested bind passes through unchanged. The message built below covers
      // only the ids checked in this method.
      final LinearContainerBinding binding_summary = LinearContainerBinding.bind(summary);

      // The ScrollView cast comes last. A root of the wrong type is reported only after every
      // child and the nested binding have been found.
      return new MenuScreenBinding((ScrollView) rootView, headerLayout, firstMenuItem, iconLeft, iconRight, card, titleText, descriptionText, valueText, arrowIcon, badgeIcon, chevronIcon, lastMenuItem, binding_summary);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
