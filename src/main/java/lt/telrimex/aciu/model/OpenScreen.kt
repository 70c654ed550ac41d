/*
 * Names the screens that can be opened and the path strings each one answers to.
 */
package lt.telrimex.aciu.model

enum class OpenScreen(vararg val paths : String) {
    MY_ACIU("myaciu", "home"),
    PAYMENT_HISTORY("payment_history"),
    OFFERS("offers"),
    GAME("game"),
    WALLET("wallet"),
    PROFILE("profile"),
    CONSENTS("marketing_consents"),
    MOBILE_FEEDBACK("feedback"),
    EXTERNAL
}
