/*
 * Picks the CodeController variant: onboarding flow or block confirmation.
 */
package lt.telrimex.aciu.features.onboarding.code

enum class CodeScreenType {
    ONBOARDING,
    BLOCK
}
