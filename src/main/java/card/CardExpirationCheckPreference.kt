package card

/**
 * Whether the app may interrupt with the payment-card expiry check now; the till QR screen turns it off
 * while it is shown, so no prompt covers the code the cashier scans.
 */
class CardExpirationCheckPreference {

    @Volatile
    var isEnabled: Boolean = true
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }
}
