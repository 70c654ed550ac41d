/*
 * Maps the invoiceDetails layout to typed fields. inflate builds the tree through LayoutIds and
 * passes its root to bind. bind checks twenty-one child views, resolved through ViewFinder with
 * ids from ResourceIds, and throws on the first one that is null. Besides those final fields, six
 * getters search the receipt sections afresh on every call rather than holding references captured
 * at bind time. No getRoot is declared, so the root FrameLayout is reached only inside those
 * getters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.divider.MaterialDivider;

import util.ViewFinder;
import lt.telrimex.app.LayoutIds;
import lt.telrimex.app.ResourceIds;

public final class InvoiceDetailsBinding {
  /**
   * Private and without an accessor. The receipt getters below use it as the starting point for
   * their findViewById searches.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout detailsRow;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final LinearLayout amountRow;

  @NonNull
  public final TextView taxText;

  @NonNull
  public final LinearLayout taxRow;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final ImageView discountIcon;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final LinearLayout totalRow;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView noteLabel;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final TextView footerText;

  private InvoiceDetailsBinding(@NonNull final FrameLayout rootView,
      @NonNull final TextView titleText, @NonNull final TextView dateText,
      @NonNull final TextView numberText, @NonNull final TextView statusText,
      @NonNull final LinearLayout detailsRow, @NonNull final MaterialDivider divider,
      @NonNull final TextView amountText, @NonNull final LinearLayout amountRow,
      @NonNull final TextView taxText, @NonNull final LinearLayout taxRow,
      @NonNull final TextView discountText, @NonNull final ImageView discountIcon,
      @NonNull final TextView totalText, @NonNull final LinearLayout totalRow,
      @NonNull final TextView noteText, @NonNull final TextView noteLabel,
      @NonNull final LinearLayout footerRow, @NonNull final LinearLayout firstRow,
      @NonNull final LinearLayout secondRow, @NonNull final LinearLayout thirdRow,
      @NonNull final TextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.dateText = dateText;
    this.numberText = numberText;
    this.statusText = statusText;
    this.detailsRow = detailsRow;
    this.divider = divider;
    this.amountText = amountText;
    this.amountRow = amountRow;
    this.taxText = taxText;
    this.taxRow = taxRow;
    this.discountText = discountText;
    this.discountIcon = discountIcon;
    this.totalText = totalText;
    this.totalRow = totalRow;
    this.noteText = noteText;
    this.noteLabel = noteLabel;
    this.footerRow = footerRow;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.footerText = footerText;
  }

  @NonNull
  public static InvoiceDetailsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The layout id comes from LayoutIds rather than R. It is inflated against parent for layout
    // params only; attachment is done below and requires a non-null parent when attachToParent is
    // true.
    final View root = inflater.inflate(LayoutIds.invoiceDetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any addView, so a missing child throws with the root already placed in parent.
    return bind(root);
  }

  @NonNull
  public static InvoiceDetailsBinding bind(@NonNull final View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // The twenty-one lookups run in the order below. Each one sets id before searching, so a break
    // leaves id pointing at the first view that was not found, and no later view is checked.
    missingId: {
      id = ResourceIds.invoiceTitleText;
      // ViewFinder.findChildView is asked for each id in turn. Only a null result ends the block;
      // anything else is kept as the typed local.
      final TextView titleText = ViewFinder.findChildView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.invoiceDateText;
      final TextView dateText = ViewFinder.findChildView(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.invoiceNumberText;
      final TextView numberText = ViewFinder.findChildView(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = ResourceIds.invoiceStatusText;
      final TextView statusText = ViewFinder.findChildView(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.invoiceDetailsRow;
      final LinearLayout detailsRow = ViewFinder.findChildView(rootView, id);
      if (detailsRow == null) {
        break missingId;
      }

      id = ResourceIds.invoiceDivider;
      // The divider is held as MaterialDivider. The receipt discounts divider further down is
      // exposed only as a plain View.
      final MaterialDivider divider = ViewFinder.findChildView(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.invoiceAmountText;
      final TextView amountText = ViewFinder.findChildView(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ResourceIds.invoiceAmountRow;
      final LinearLayout amountRow = ViewFinder.findChildView(rootView, id);
      if (amountRow == null) {
        break missingId;
      }

      id = ResourceIds.invoiceTaxText;
      final TextView taxText = ViewFinder.findChildView(rootView, id);
      if (taxText == null) {
        break missingId;
      }

      id = ResourceIds.invoiceTaxRow;
      final LinearLayout taxRow = ViewFinder.findChildView(rootView, id);
      if (taxRow == null) {
        break missingId;
      }

      id = ResourceIds.invoiceDiscountText;
      final TextView discountText = ViewFinder.findChildView(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = ResourceIds.invoiceDiscountIcon;
      final ImageView discountIcon = ViewFinder.findChildView(rootView, id);
      if (discountIcon == null) {
        break missingId;
      }

      id = ResourceIds.invoiceTotalText;
      final TextView totalText = ViewFinder.findChildView(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = ResourceIds.invoiceTotalRow;
      final LinearLayout totalRow = ViewFinder.findChildView(rootView, id);
      if (totalRow == null) {
        break missingId;
      }

      id = ResourceIds.invoiceNoteText;
      final TextView noteText = ViewFinder.findChildView(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ResourceIds.invoiceNoteLabel;
      final TextView noteLabel = ViewFinder.findChildView(rootView, id);
      if (noteLabel == null) {
        break missingId;
      }

      id = ResourceIds.invoiceFooterRow;
      final LinearLayout footerRow = ViewFinder.findChildView(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = ResourceIds.invoiceFirstRow;
      final LinearLayout firstRow = ViewFinder.findChildView(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = ResourceIds.invoiceSecondRow;
      final LinearLayout secondRow = ViewFinder.findChildView(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = ResourceIds.invoiceThirdRow;
      final LinearLayout thirdRow = ViewFinder.findChildView(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = ResourceIds.invoiceFooterText;
      final TextView footerText = ViewFinder.findChildView(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // All twenty-one checks passed. The root must be a FrameLayout or this cast throws
      // ClassCastException.
      return new InvoiceDetailsBinding((FrameLayout) rootView, titleText, dateText, numberText, statusText, detailsRow, divider, amountText, amountRow, taxText, taxRow, discountText, discountIcon, totalText, totalRow, noteText, noteLabel, footerRow, firstRow, secondRow, thirdRow, footerText);
    }
    // Example: with titleText through taxRow present but discountText absent, id equals
    // ResourceIds.invoiceDiscountText and the message names that resource.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The receipt's sections that ReceiptItemView reads beside the fields above; looked up when read.

  @NonNull
  public LinearLayout getReceiptPaymentContainer() {
    // View.findViewById searches the whole tree, root included, on every call. Its generic return
    // is inferred as LinearLayout here, so a view with this id of another class fails with
    // ClassCastException at this line.
    return rootView.findViewById(ResourceIds.receiptPaymentContainer);
  }

  @NonNull
  public LinearLayout getReceiptDiscountsContainer() {
    // Nothing is cached. A section swapped into the tree after bind is still found here, unlike
    // the final fields set by bind.
    return rootView.findViewById(ResourceIds.receiptDiscountsContainer);
  }

  @NonNull
  public View getReceiptDiscountsDivider() {
    // Typed as plain View, so any kind of view carrying this id is accepted without a cast to a
    // subclass.
    return rootView.findViewById(ResourceIds.receiptDiscountsDivider);
  }

  @NonNull
  public LinearLayout getReceiptLoyaltyContainer() {
    // Re-searched from rootView on each call, exactly like the payment and discounts sections.
    return rootView.findViewById(ResourceIds.receiptLoyaltyContainer);
  }

  @NonNull
  public TextView getReceiptCustomText() {
    // The inferred TextView type means a non-TextView with this id throws ClassCastException here.
    return rootView.findViewById(ResourceIds.receiptCustomText);
  }

  @NonNull
  public TextView getReceiptAgeVerificationText() {
    // Same per-call search. Calling it repeatedly repeats the tree walk each time.
    return rootView.findViewById(ResourceIds.receiptAgeVerificationText);
  }
}
