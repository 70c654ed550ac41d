package validator

/**
 * Checks that a scanned QR holds a till code (letters and digits, 4 to 64 of them) before it is sent to the
 * server; anything else, such as a web link, is turned away at once.
 */
class QrValidator {

    fun isValid(qrCode: String): Boolean = TILL_CODE.matches(qrCode)

    private companion object {
        val TILL_CODE = Regex("[A-Za-z0-9]{4,64}")
    }
}
