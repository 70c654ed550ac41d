package lt.telrimex.aciu.features.onboarding.rules

/**
 * Which rules the rules screen shows: the app terms, the loyalty terms to accept, or the loyalty terms to read only.
 */
enum class RuleType {
    APP_RULES,
    LOYALTY_RULES,
    LOYALTY_RULES_BASIC;

    /** The name used in logs and error messages. */
    val ruleName: String get() = name
}
