/*
 * Pairs each list row kind with the integer view type it reports.
 */
package app.offers.ui

enum class ViewType(val viewType: Int) {
	Header(15),
	Offer(16)
}
