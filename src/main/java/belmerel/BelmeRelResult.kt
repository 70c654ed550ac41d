package belmerel

/**
 * What the app start should do about the e-receipt promo: show it, show it with the e-mail entry, or nothing.
 */
enum class BelmeRelResult {
	SHOW_PROMO,
	SHOW_PROMO_WITH_EMAIL,
	NONE
}
