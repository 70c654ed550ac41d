/*
 * Sets the phone screen mode: main entry or a skippable additional request.
 */
package lt.telrimex.aciu.features.onboarding.phone

enum class PhoneScreenType {
  MAIN,
  ADDITIONAL,
}
