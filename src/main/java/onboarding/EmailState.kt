/*
 * Sealed base for the states the email onboarding screen renders.
 */
package onboarding

sealed class EmailState
