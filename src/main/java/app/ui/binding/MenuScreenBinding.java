/*
 * Binds the view tree inflated from R.layout.wallet_add_card to typed fields. inflate creates that
 * tree, optionally attaches it, and passes the root to bind. bind resolves thirteen children in a
 * fixed order. The last of them, summary, is not stored raw but wrapped in a nested
 * LinearContainerBinding, so this binding holds another binding. A root that is not a ScrollView,
 * or any absent id, prevents a binding from being returned.
 */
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

import androidx.viewbinding.ViewBindings;
import lt.telrimex.app.R;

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
   * Holds the binding built from the summary view, not the view itself. Its fields come from
   * LinearContainerBinding.bind applied to that subtree.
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
    // The layout inflated here is wallet_add_card, so every id that bind checks must be present in
    // that layout. The parent supplies layout params only; a true attachToParent needs a non-null
    // parent for the addView below.
    final View root = inflater.inflate(R.layout.wallet_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind follows the optional addView, so a missing id throws after the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static MenuScreenBinding bind(@NonNull final View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Each lookup assigns id before searching. A break therefore leaves id holding the first
    // missing view's resource id, and the remaining views are not searched.
    missingId: {
      id = R.id.menuHeaderLayout;
      // ViewBindings.findChildViewById looks through rootView's descendants, not rootView itself,
      // and returns null when none has the id.
      final ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.menuFirstItem;
      // Two MenuItemView children, firstMenuItem and lastMenuItem, are resolved separately by
      // their own ids.
      final MenuItemView firstMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (firstMenuItem == null) {
        break missingId;
      }

      id = R.id.menuIconLeft;
      final ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.menuIconRight;
      final ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.menuCard;
      final CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.menuTitleText;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.menuDescriptionText;
      final AppTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.menuValueText;
      final TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.menuArrowIcon;
      final ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.menuBadgeIcon;
      final ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.menuChevronIcon;
      final ImageView chevronIcon = ViewBindings.findChildViewById(rootView, id);
      if (chevronIcon == null) {
        break missingId;
      }

      id = R.id.menuLastItem;
      final MenuItemView lastMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (lastMenuItem == null) {
        break missingId;
      }

      id = R.id.menuSummary;
      // Found as plain View because it is only handed on to the nested binding below.
      final View summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }
      // Only runs after summary was found. This call works on the summary subtree alone and
      // returns its own binding object, which is stored instead of the view.
      final LinearContainerBinding binding_summary = LinearContainerBinding.bind(summary);

      // All lookups and the nested bind succeeded. The root must be a ScrollView for this cast to
      // pass.
      return new MenuScreenBinding((ScrollView) rootView, headerLayout, firstMenuItem, iconLeft, iconRight, card, titleText, descriptionText, valueText, arrowIcon, badgeIcon, chevronIcon, lastMenuItem, binding_summary);
    }
    // Example: if menuCard is the first id absent, id is R.id.menuCard and the message names it,
    // though the views before it were found.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
