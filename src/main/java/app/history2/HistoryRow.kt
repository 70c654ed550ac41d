/*
 * A history row is either a text header or a payment carrying a purchase item.
 */
package app.history2

sealed class HistoryRow(val rowType: ItemType) {

    data class Header(val headerText: String) : HistoryRow(ItemType.Header)

    data class Payment(override val item: PurchaseHistoryItem) :
        HistoryRow(ItemType.Payment), HasHistoryItem

}
