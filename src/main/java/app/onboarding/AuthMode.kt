/*
 * The onboarding flow modes, each paired with a string key.
 */
package app.onboarding

enum class AuthMode(val key: String) {
    LOGIN("login"),
    REGISTRATION_VIRTUAL("virtual"),
    REGISTRATION_PHYSICAL("physical")
}
