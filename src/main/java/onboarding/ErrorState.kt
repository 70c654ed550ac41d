/*
 * State pairing a failed check's exception with its display message.
 */
package onboarding

class ErrorState(val error: Pair<Throwable, String>) : EmailState()
