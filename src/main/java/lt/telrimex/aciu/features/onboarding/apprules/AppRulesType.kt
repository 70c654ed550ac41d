/*
 * The two rule screen modes, each with a key that the controller logs.
 */
package lt.telrimex.aciu.features.onboarding.apprules

enum class AppRulesType(val key: String) {
    WELCOME("welcome"),
    ACCEPT_NEEDED("accept_needed")
}
