package terms

import app.injection.ErrorView

/**
 * The terms and conditions screen as its presenter drives it: the rules page to show, and errors with replace.
 */
interface TermsView : ErrorView {
    /** Loads the rules page at [url]. */
    fun showUrl(url: String)
}
