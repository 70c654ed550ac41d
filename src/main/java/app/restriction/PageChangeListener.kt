/*
 * Page-change callback; previousPage may be null, currentPage is never null.
 */
package app.restriction

interface PageChangeListener {
    fun onPageChanged(previousPage: Int?, currentPage: Int)
}
