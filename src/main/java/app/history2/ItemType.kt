/*
 * Names the two row kinds in purchase history: payments and month headers.
 */
package app.history2

enum class ItemType {
    Payment,
    Header
}
