/*
 * Two filter values that ListFilterPagerAdapter hands to each purchase history page.
 */
package app.history

enum class ListFilter {
    ALL, MOBILE
}
