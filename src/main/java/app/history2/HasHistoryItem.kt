/*
 * Lets the adapter read the purchase item from any row type that carries one.
 */
package app.history2

interface HasHistoryItem {
    val item: PurchaseHistoryItem
}
