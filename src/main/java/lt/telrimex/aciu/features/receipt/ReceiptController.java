/*
 * Shows one receipt, fetched by id and date. onViewCreated reads receipt_id, card and date from
 * the fragment arguments and shows a card label. onStart attaches this view to the injected
 * presenter and asks it to load, and the presenter answers through showReceipt or
 * showReceiptError. The view binding exists only between createContent and onDestroyView, and
 * onStop detaches the view from the presenter.
 */
package lt.telrimex.aciu.features.receipt;

import app.ui.binding.ReceiptScreenBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lt.telrimex.app.R;
public class ReceiptController extends ReceiptControllerBase implements ReceiptView {
    /**
     * Set in createContent and cleared in onDestroyView; the show methods dereference it, so they
     * may only run while the view exists.
     */
    ReceiptScreenBinding binding;

    private long receiptId;
    private String card;
    private String date;

    /**
     * Filled from outside by ReceiptPresenterBinder, not by a constructor, so it stays null until
     * injection has run.
     */
    ReceiptPresenter presenter;

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ReceiptScreenBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public String getHeaderText() {
        return getResources().getString(R.string.receiptHeader);
    }

    @Override
    public boolean shouldShowTopBar() {
        return true;
    }

    public void showCardLabel(String label) {
        binding.titleText.setText(label);
    }

    private String formatCardLabel(String label) {
        // A null label gives an empty string; otherwise the localized card prefix and the label
        // are joined by one space, so a prefix of Card and label 1234 give Card 1234.
        return label == null ? "" : String.format("%s %s", getResources().getString(R.string.cardLabel), label);
    }

    @Override
    public void showReceipt(ReceiptLoader.ReceiptData data) {
        binding.receiptItem.setProductItems(data.items);
        // paymentLines is applied only when present, while the other sections are passed to the
        // receipt item even if null.
        if (data.paymentLines != null) {
            binding.receiptItem.setPaymentChildren(data.paymentLines);
        }
        binding.receiptItem.setPaymentsItems(data.totals);
        binding.receiptItem.setDiscountChildren(data.discountLines);
        binding.receiptItem.setDiscountItems(data.discountSummary);
        binding.receiptItem.setLoyaltyItems(data.loyaltyInfo);
        binding.receiptItem.setTaxes(data.taxLines);
        binding.receiptItem.setGifts(data.gifts);
        binding.receiptItem.setDate(data.paymentDate);
        binding.receiptItem.setFooterInfoText(data.footer);
        binding.receiptItem.setInvoiceNr(data.invoiceNumber);
        binding.receiptItem.setCashier(data.cashier);
        binding.receiptItem.setFiscalNo(data.fiscalNumber);
        binding.receiptItem.setReceiptNr(data.number);
        binding.receiptItem.setReceiptNrExtended(data.uniqueCashierNo);
        binding.receiptItem.setTitle(data.caption);
        binding.receiptItem.setCustomText(data.customText);
        // texts is optional; without it, the age-verification text and the total text keep what
        // they showed before.
        if (data.texts != null) {
            binding.receiptItem.setAgeVerificationText(data.texts.getAgeVerificationText());
            binding.totalText.setText(data.texts.getMobAppText());
        }

        // The content becomes visible only after every section is filled; showReceiptError hides
        // it again.
        binding.contentLayout.setVisibility(View.VISIBLE);
        // Replaces the label built from the arguments with the number of the first payment type;
        // with no payment types, the earlier label stays. paymentTypes must not be null here.
        if (data.paymentTypes.size() > 0) {
            showCardLabel(formatCardLabel(data.paymentTypes.get(0).getBcnum()));
        }
    }

    @Override
    public void showReceiptError() {
        binding.contentLayout.setVisibility(View.GONE);
    }

    @Override
    public String getScreenName() {
        return getString(R.string.receiptTitle);
    }

    @Override
    public void onDestroyView() {
        // Cleared before the super call so the fragment does not keep the destroyed view
        // hierarchy.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The view is attached before loading so the result has a view to reach; loading repeats
        // on every start.
        presenter.attachView(this);
        presenter.loadReceipt(receiptId, date);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaching passes null, and the presenter then dismisses progress on the view attached
        // before.
        if (presenter != null) {
            presenter.attachView(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be present, or this throws NullPointerException; a missing receipt_id
        // reads as 0, a missing card or date as null, and a null card shows an empty label.
        receiptId = getArguments().getLong("receipt_id");
        card = getArguments().getString("card");
        date = getArguments().getString("date");
        showCardLabel(formatCardLabel(card));
    }
}
