/*
 * Holds five independent boolean flags as a value type with structural equality and copy.
 */
package lt.telrimex.aciu.base.loggedin

data class NotificationResult(
    val reviewRequired: Boolean,
    val isCardExpiring: Boolean,
    val isBelmeRel: Boolean,
    val isReceiptEmailPromo: Boolean,
    val isNotificationSetting: Boolean
)
