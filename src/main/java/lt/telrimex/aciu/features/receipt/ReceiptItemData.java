/*
 * Holds one receipt row: a label given as text or as a string resource id, a formatted price
 * string, and a bold flag. The constructors and the two factories fill different subsets of these
 * fields. BigDecimal prices are turned into text by MoneyFormatter when the row is built.
 */
package lt.telrimex.aciu.features.receipt;

import app.network2.MoneyFormatter;

import java.math.BigDecimal;

public class ReceiptItemData {
    String name;
    /**
     * -1 means no resource id was given, so the text name is the one set.
     */
    int nameResId = -1;
    String price;
    /**
     * Rows are bold unless a constructor receives false.
     */
    boolean bold = true;

    public ReceiptItemData() {
    }

    public ReceiptItemData(String name, String price) {
        this(name, price, true);
    }

    public ReceiptItemData(String name, String price, boolean bold) {
        this.name = name;
        this.price = price;
        this.bold = bold;
    }

    /**
     * Sets only the price; name stays null and nameResId stays -1.
     */
    public ReceiptItemData(String price) {
        this.price = price;
        this.bold = true;
    }

    public ReceiptItemData(String name, BigDecimal price) {
        // Formats the amount immediately, so the row keeps the text, not the number.
        this(name, MoneyFormatter.format(price).getValue(), true);
    }

    public ReceiptItemData(int nameResId, String price, boolean bold) {
        this.nameResId = nameResId;
        this.price = price;
        this.bold = bold;
    }

    public static ReceiptItemData ofName(String name) {
        return new ReceiptItemData(name);
    }

    /**
     * Builds a row with only a formatted price and no name.
     */
    public static ReceiptItemData ofPrice(BigDecimal price) {
        return new ReceiptItemData(MoneyFormatter.format(price).getValue());
    }

    public String getName() {
        return name;
    }

    public int getNameResId() {
        return nameResId;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "ReceiptItemData{" +
                "name='" + name + '\'' +
                "nameResId='" + nameResId + '\'' +
                ", price='" + price + '\'' +
                ", bold=" + bold +
                '}';
    }
}
