package app.scanner

/**
 * Whether a scanner screen is showing now; prompts such as the review and notification-settings
 * dialogs hold back while it is.
 */
object QRVisibility {
    @JvmStatic
    var visible: Boolean = false
}
