/*
 * Wraps one card number; as a plain class, not a data class, equality is by reference.
 */
package lt.telrimex.aciu.model.onboarding

class CardActivateRequest(val cardNo: String)
