/*
 * State telling whether an email check is currently running.
 */
package onboarding

class ProgressState(val inProgress: Boolean) : EmailState()
