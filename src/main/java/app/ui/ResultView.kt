/*
 * View contract adding loading, result, URL-opening and closing calls to ErrorView.
 */
package app.ui

import app.injection.ErrorView

interface ResultView : ErrorView {
    fun showLoading()
    fun hideLoading()
    fun showResult(success: Boolean)
    fun openUrl(url: String?)
    fun close()
}
