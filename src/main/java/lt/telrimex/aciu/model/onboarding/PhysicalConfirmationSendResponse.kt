/*
 * Wraps a single selectorValue, which may be null.
 */
package lt.telrimex.aciu.model.onboarding

data class PhysicalConfirmationSendResponse(
    val selectorValue: String?
)
