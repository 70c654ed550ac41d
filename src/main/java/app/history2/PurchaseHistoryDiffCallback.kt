/*
 * Tells the list differ whether two history rows are the same entry and whether that entry's shown
 * content changed, so only changed rows are rebound.
 */
package app.history2

import androidx.recyclerview.widget.DiffUtil

class PurchaseHistoryDiffCallback : DiffUtil.ItemCallback<HistoryRow>() {
    override fun areItemsTheSame(oldItem: HistoryRow, newItem: HistoryRow): Boolean {
        return if (oldItem.rowType == newItem.rowType) {
            when (oldItem.rowType.ordinal) {
                // The casts hold only because rowType matched above; headers match by their text,
                // payments by transaction id.
                ItemType.Header.ordinal -> (oldItem as HistoryRow.Header).headerText == (newItem as HistoryRow.Header).headerText
                ItemType.Payment.ordinal -> {
                    (oldItem as HistoryRow.Payment).item.transactionId == (newItem as HistoryRow.Payment).item.transactionId
                }
                else -> throw IllegalArgumentException("type not found: ${oldItem.rowType.ordinal}")
            }
        } else {
            false
        }

    }

    override fun areContentsTheSame(oldItem: HistoryRow, newItem: HistoryRow): Boolean {
        return oldItem == newItem
    }
}
