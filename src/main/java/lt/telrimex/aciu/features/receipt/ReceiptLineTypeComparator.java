/*
 * Sorts line types ascending by order, e.g. VAT (1) before SUM (3); Integer.compare avoids
 * subtraction overflow.
 */
package lt.telrimex.aciu.features.receipt;

import java.util.Comparator;

public class ReceiptLineTypeComparator implements Comparator<ReceiptLineType> {
    @Override
    public int compare(ReceiptLineType firstLineType, ReceiptLineType secondLineType) {
        return Integer.compare(firstLineType.getOrder(), secondLineType.getOrder());
    }
}
