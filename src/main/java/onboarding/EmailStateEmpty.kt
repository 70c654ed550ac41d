/*
 * State set when the email text changes or a check starts.
 */
package onboarding

data object EmailStateEmpty : EmailState()
