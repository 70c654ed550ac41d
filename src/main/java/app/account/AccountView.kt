/*
 * Receives View.VISIBLE or View.GONE from AccountPresenter.updateVisibility.
 */
package app.account

interface AccountView {
    fun setVisibility(visibility: Int)
}
