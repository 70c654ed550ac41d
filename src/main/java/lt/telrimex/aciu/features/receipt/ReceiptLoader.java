/*
 * Turns a payment-history record fetched through PaymentHistoryApi into a ReceiptData that a
 * receipt screen can display. loadReceipt maps each record the repository emits through
 * buildReceipt, which fills the item and tax lists, then the discount, totals and loyalty
 * sections, then copies header and footer fields. The three sections are TreeMaps ordered by
 * ReceiptLineTypeComparator, where a key mapped to null only flags that the rows for it live in a
 * separate list (discountLines or paymentLines). Amounts use a comma as decimal separator, and
 * units and labels come from Android string resources through the stored Context.
 */
package lt.telrimex.aciu.features.receipt;

import app.repository.PaymentHistoryApi;

import app.util2.NumberUtils;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import lt.telrimex.aciu.model.Discount;
import lt.telrimex.aciu.model.MeasureType;
import lt.telrimex.aciu.model.PaymentHistory;
import lt.telrimex.aciu.model.ProductItem;
import lt.telrimex.aciu.model.ReceiptPaymentType;
import lt.telrimex.aciu.model.Tax;
import lt.telrimex.app.R;
import app.util2.DateUtils;
import app.network2.MoneyFormatter;
import io.reactivex.rxjava3.core.Observable;

public class ReceiptLoader {
    private final PaymentHistoryApi repository;
    /**
     * Used only to resolve string resources: unit suffixes in item titles and the cash change
     * label.
     */
    private final Context context;

    public ReceiptLoader(PaymentHistoryApi repository, Context context) {
        this.repository = repository;
        this.context = context;
    }

    private void addDiscounts(PaymentHistory paymentHistory, ReceiptData receiptData) {
        // Entries are kept in the key order ReceiptLineTypeComparator defines, not insertion
        // order, so the header added last still sorts wherever the comparator places it.
        receiptData.discountSummary = new TreeMap<>(new ReceiptLineTypeComparator());
        receiptData.discountLines = new ArrayList<>();

        for (PaymentHistory.TextDiscount textDiscount : paymentHistory.getTextDiscounts()) {
            receiptData.discountLines.add(new ReceiptItemData(textDiscount.getText(), textDiscount.getSum()));
        }

        if (paymentHistory.getRcpDiscounts() != null) {
            for (PaymentHistory.RcpDiscount rcpDiscount : paymentHistory.getRcpDiscounts()) {
                receiptData.discountLines.add(new ReceiptItemData(rcpDiscount.getName(), rcpDiscount.getDiscount()));
            }
        }

        // The DISCOUNT key only marks that discountLines has rows; its value stays null.
        if (receiptData.discountLines.size() > 0) {
            receiptData.discountSummary.put(ReceiptLineType.DISCOUNT, null);
        }

        if (isNonZero(paymentHistory.getTotalReceiptDiscount())) {
            receiptData.discountSummary.put(ReceiptLineType.DISCOUNTS_SUM, ReceiptItemData.ofPrice(paymentHistory.getTotalReceiptDiscount()));
        }

        // Added last so the header appears only when at least one discount entry exists; a receipt
        // with no discounts gets an empty map.
        if (!receiptData.discountSummary.isEmpty()) {
            receiptData.discountSummary.put(ReceiptLineType.DISCOUNT_HEADER, ReceiptItemData.ofName(""));
        }
    }

    private void addLoyaltyAndMaxima(PaymentHistory paymentHistory, ReceiptData receiptData) {
        receiptData.loyaltyInfo = new TreeMap<>(new ReceiptLineTypeComparator());
        // The card line is always added, even when getCardNo() returns null.
        receiptData.loyaltyInfo.put(ReceiptLineType.LOYALTY_CARD,
                ReceiptItemData.ofName(paymentHistory.getCardNo()));

        PaymentHistory.MP mpDiscount = paymentHistory.getMp();
        if (mpDiscount != null) {
            PaymentHistory.NameAmount used = mpDiscount.getSpentForRcp();
            // Spent money is shown only when non-zero, while the earned and balance rows below are
            // added whenever present, even at zero.
            if (used != null && isNonZero(used.getAmount())) {
                receiptData.loyaltyInfo.put(ReceiptLineType.USED_MAXIMA_MONEY, new ReceiptItemData(used.getName(), used.getAmount()));
            }

            PaymentHistory.NameAmount earned = mpDiscount.getGetForRcp();
            if (earned != null) {
                receiptData.loyaltyInfo.put(ReceiptLineType.RECEIVED_MAXIMA_MONEY, new ReceiptItemData(earned.getName(), earned.getAmount()));
            }

            PaymentHistory.NameAmount balance = mpDiscount.getBalance();
            if (balance != null) {
                receiptData.loyaltyInfo.put(ReceiptLineType.BALANCE_MAXIMA_MONEY, new ReceiptItemData(balance.getName(), balance.getAmount()));
            }
        }
    }

    private void addTotals(PaymentHistory paymentHistory, ReceiptData receiptData) {
        receiptData.totals = new TreeMap<>(new ReceiptLineTypeComparator());

        receiptData.totals.put(ReceiptLineType.VAT, ReceiptItemData.ofPrice(paymentHistory.getTotalVat()));
        receiptData.totals.put(ReceiptLineType.SUM_WITHOUT_VAT, ReceiptItemData.ofPrice(paymentHistory.getTotalNoVat()));

        // Receipt total, falling back to the price total when it is missing
        receiptData.totals.put(ReceiptLineType.SUM, ReceiptItemData.ofPrice(paymentHistory.getReceiptTotal() != null ? paymentHistory.getReceiptTotal() : paymentHistory.getPriceTotal()));

        // Each payment type row is followed by its optional terminal and auth code rows, e.g. a
        // card payment with both gives three rows in that order.
        if (paymentHistory.getPaymentTypes() != null && paymentHistory.getPaymentTypes().size() > 0) {
            List<ReceiptItemData> paid = new ArrayList<>();
            for (ReceiptPaymentType type : paymentHistory.getPaymentTypes()) {
                paid.add(new ReceiptItemData(type.getType(), type.getAmount()));
                if (type.getTerminal() != null) {
                    paid.add(new ReceiptItemData(R.string.terminalLabel, type.getTerminal(), false));
                }
                if (type.getAuthCode() != null) {
                    paid.add(new ReceiptItemData(R.string.authCodeLabel, type.getAuthCode(), false));
                }
            }

            // The null value flags that the rows for this key are in paymentLines.
            receiptData.totals.put(ReceiptLineType.PAYMENT_TYPE, null);
            receiptData.paymentLines = paid;
        }

        if (paymentHistory.getPayments().getCashChange() != null
                && paymentHistory.getPayments().getCashChange().compareTo(BigDecimal.ZERO) > 0) {
            // Change is only listed when it is positive
            if (receiptData.paymentLines == null) {
                // Without payment types neither the list nor the marker exists yet, so both are
                // created here to let the change row show; otherwise paymentLines stays null.
                receiptData.paymentLines = new ArrayList<>();
                receiptData.totals.put(ReceiptLineType.PAYMENT_TYPE, null);
            }
            receiptData.paymentLines.add(
                    new ReceiptItemData(context.getString(R.string.cashChangeLabel), paymentHistory.getPayments().getCashChange()));
        }
    }

    private List<ReceiptItemData> buildItems(PaymentHistory paymentHistory) {
        List<ReceiptItemData> items = new ArrayList<>();
        // Each product row is directly followed by its own discount rows, so the list reads
        // product, its discounts, next product.
        for (ProductItem productItem : paymentHistory.getProducts()) {
            items.add(new ReceiptItemData(formatItemTitle(productItem), productItem.getTotalPrice()));

            if (productItem.getDiscounts() == null) {
                continue;
            }

            for (Discount discount : productItem.getDiscounts()) {
                items.add(new ReceiptItemData(discount.getName(), discount.getDiscount()));
            }
        }
        return items;
    }

    private List<ReceiptTaxItem> buildTaxLines(PaymentHistory paymentHistory) {
        List<ReceiptTaxItem> taxItems = new ArrayList<>();
        // Four columns per tax: rate label, net, VAT, and gross computed as net plus VAT, e.g. net
        // 10.00 and VAT 2.10 give gross 12.10.
        for (Tax tax : paymentHistory.getTaxes()) {
            taxItems.add(new ReceiptTaxItem(
                    formatVatRate(tax.getVatLetter(), tax.getVat()),
                    MoneyFormatter.of(tax.getNoVat()).format(),
                    MoneyFormatter.of(tax.getAmount()).format(),
                    MoneyFormatter.of(tax.getNoVat().add(tax.getAmount())).format()
            ));
        }
        return taxItems;
    }

    private String toPlainAmount(BigDecimal amount) {
        // stripTrailingZeros alone can yield exponent form, e.g. 10.00 becomes 1E+1; toPlainString
        // turns that into "10", and 3.50 gives "3.5".
        return amount.stripTrailingZeros().toPlainString();
    }

    private String formatVatRate(String vatLetter, BigDecimal vatRate) {
        // Example: letter "A" and rate 21 give "A=21,00%"; the rate is rounded half up to two
        // decimals and %% prints a literal percent sign.
        return String.format(
                "%s=%s%%",
                vatLetter,
                vatRate.setScale(2, RoundingMode.HALF_UP)
                        .toPlainString()
                        .replace('.', ',')
        );
    }

    private boolean isNonZero(BigDecimal value) {
        // compareTo rather than equals, so 0.00 counts as zero; null is treated as zero too.
        return value != null
                && value.compareTo(BigDecimal.ZERO) != 0;
    }

    /**
     * Each add method writes only its own ReceiptData fields, so the three calls share no state
     * besides receiptData and their order does not change the result. The declared exception lets
     * any failure here surface through the Observable's map.
     */
    private ReceiptData buildReceipt(PaymentHistory paymentHistory) throws Exception {
        ReceiptData receiptData = new ReceiptData();
        receiptData.items = buildItems(paymentHistory);
        receiptData.taxLines = buildTaxLines(paymentHistory);

        addDiscounts(paymentHistory, receiptData);
        addTotals(paymentHistory, receiptData);
        addLoyaltyAndMaxima(paymentHistory, receiptData);

        receiptData.gifts = paymentHistory.getGifts();
        receiptData.footer = removeDoubleSpaces(paymentHistory.getFooter());
        receiptData.texts = paymentHistory.getTexts();
        receiptData.paymentDate = DateUtils.isoDateTimeFormat.format(paymentHistory.getPaymentDate());
        receiptData.number = paymentHistory.getNr();
        receiptData.caption = removeDoubleSpaces(paymentHistory.getCaption());
        receiptData.cashier = paymentHistory.getCashier();
        receiptData.invoiceNumber = paymentHistory.getInvnr();
        receiptData.fiscalNumber = paymentHistory.getFiscalNo();
        receiptData.vatId = paymentHistory.getVatId();
        receiptData.uniqueCashierNo = paymentHistory.getUniqueCashierNo();
        receiptData.customText = paymentHistory.getCustomText();
        receiptData.cardNumber = paymentHistory.getCardNo();
        receiptData.paymentTypes = paymentHistory.getPaymentTypes();
        return receiptData;
    }

    private String removeDoubleSpaces(String string){
        // Runs of two or more spaces are deleted, not collapsed, e.g. "A  B" becomes "AB"; single
        // spaces are kept.
        return string.replaceAll("[ ]{2,}", "");
    }

    String formatAmount(BigDecimal bigDecimal) {
        // When NumberUtils.isInteger accepts the value, trailing zeros go, e.g. 2.000 gives "2";
        // otherwise it is rounded half up to three decimals, e.g. 1.2345 gives "1,235" and 0.5
        // gives "0,500".
        if (NumberUtils.isInteger(bigDecimal)) {
            return bigDecimal.stripTrailingZeros().toPlainString().replace('.', ',');
        } else {
            return bigDecimal.setScale(3, RoundingMode.HALF_UP).toPlainString().replace('.', ',');
        }
    }

    String formatItemTitle(ProductItem productItem) {
        // Falls back to the bare title when price, quantity or measure is missing or quantity is
        // zero. Otherwise weighed goods show "title price X quantity" with the kilogram unit, a
        // non-weighed quantity equal to 1 (compareTo, so 1.00 too) shows the bare title, and any
        // other quantity shows the piece unit, e.g. 3.00 renders as "3".
        if (productItem.getPrice() != null && productItem.getQuantity() != null && productItem.getQuantity().compareTo(BigDecimal.ZERO) != 0
                && productItem.getMeasure() != null) {

            String price = MoneyFormatter.of(productItem.getPrice()).format();
            if (productItem.getMeasure() == MeasureType.KG) {
                return String.format("%s %s X %s%s", productItem.getTitle(), price, formatAmount(productItem.getQuantity()), context.getString(R.string.kilogramUnit));
            } else if (productItem.getQuantity().compareTo(BigDecimal.ONE) == 0) {
                return productItem.getTitle();
            } else {
                return String.format("%s %s X %s%s", productItem.getTitle(), price, toPlainAmount(productItem.getQuantity()), context.getString(R.string.pieceUnit));
            }
        } else {
            return productItem.getTitle();
        }
    }

    /**
     * Emits one ReceiptData per PaymentHistory the repository emits; anything buildReceipt throws
     * reaches subscribers as an error.
     */
    public Observable<ReceiptData> loadReceipt(long receipt, String number) {
        return repository.getPaymentHistory(receipt, number)
                .map(this::buildReceipt);
    }

    /**
     * Mutable holder filled field by field in buildReceipt; the three maps are TreeMaps sorted by
     * ReceiptLineTypeComparator.
     */
    public static class ReceiptData {
        public PaymentHistory.Texts texts;


        public String invoiceNumber;
        public String number;
        public String paymentDate;
        public String caption;
        public String footer;

        public String cashier;
        public String fiscalNumber;
        public String vatId;
        public String uniqueCashierNo;

        public List<ReceiptItemData> items;
        public List<ReceiptItemData> discountLines;
        public List<String> gifts;
        public List<ReceiptPaymentType> paymentTypes;

        public String customText;
        public String cardNumber;

        public List<ReceiptTaxItem> taxLines;

        public Map<ReceiptLineType, ReceiptItemData> discountSummary;
        public Map<ReceiptLineType, ReceiptItemData> totals;
        /**
         * Null when the record has neither payment types nor a positive cash change.
         */
        public List<ReceiptItemData> paymentLines;
        public Map<ReceiptLineType, ReceiptItemData> loyaltyInfo;

    }

}
