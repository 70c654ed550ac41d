/*
 * Binds the receiptScreen layout, resolved through LayoutIds and ResourceIds, to six typed
 * children under a ScrollView root. inflate builds the tree, optionally adds it to parent, and
 * then hands the root to bind. bind asks ViewFinder for each child in a fixed order and throws on
 * the first null result. One of the stored children is a ReceiptItemView, the view that reads the
 * invoice binding's receipt sections.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dd.ShadowLayout;

import lt.telrimex.aciu.common.ui.font.widget.AppTextView;
import lt.telrimex.aciu.features.receipt.ReceiptItemView;

import util.ViewFinder;
import lt.telrimex.app.LayoutIds;
import lt.telrimex.app.ResourceIds;

public final class ReceiptScreenBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppTextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A single receipt item view, found by ResourceIds.receiptItem. The itemsList field below is a
   * separate LinearLayout.
   */
  @NonNull
  public final ReceiptItemView receiptItem;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final LinearLayout itemsList;

  @NonNull
  public final ShadowLayout shadowLayout;

  private ReceiptScreenBinding(@NonNull final ScrollView rootView,
      @NonNull final AppTextView titleText, @NonNull final ConstraintLayout contentLayout,
      @NonNull final ReceiptItemView receiptItem, @NonNull final TextView totalText,
      @NonNull final LinearLayout itemsList, @NonNull final ShadowLayout shadowLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.receiptItem = receiptItem;
    this.totalText = totalText;
    this.itemsList = itemsList;
    this.shadowLayout = shadowLayout;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptScreenBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The layout id comes from LayoutIds. The parent is used for layout params, and attachment
    // happens only through the addView below, which needs a non-null parent.
    final View root = inflater.inflate(LayoutIds.receiptScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind comes after addView, so a missing id throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static ReceiptScreenBinding bind(@NonNull final View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Each lookup sets id before searching. The first null result breaks out with id naming that
    // view, and later ids are not checked.
    missingId: {
      id = ResourceIds.receiptTitleText;
      final AppTextView titleText = ViewFinder.findChildView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.receiptContentLayout;
      final ConstraintLayout contentLayout = ViewFinder.findChildView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.receiptItem;
      final ReceiptItemView receiptItem = ViewFinder.findChildView(rootView, id);
      if (receiptItem == null) {
        break missingId;
      }

      id = ResourceIds.receiptTotalText;
      final TextView totalText = ViewFinder.findChildView(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = ResourceIds.receiptItemsList;
      final LinearLayout itemsList = ViewFinder.findChildView(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = ResourceIds.receiptShadowLayout;
      final ShadowLayout shadowLayout = ViewFinder.findChildView(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      // All six found. The root must be a ScrollView or this cast throws ClassCastException.
      return new ReceiptScreenBinding((ScrollView) rootView, titleText, contentLayout, receiptItem, totalText, itemsList, shadowLayout);
    }
    // Example: if titleText, contentLayout and receiptItem exist but totalText does not, id is
    // ResourceIds.receiptTotalText and the message names it.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
