/*
 * Holds five optional game texts, each defaulting to null so that any subset can be given.
 */
package lt.telrimex.aciu.model.response

data class TextData (
	val gameWinTitle: String? = null,
	val gameLostTitle: String? = null,
	val gameFooterText: String? = null,
	val gameWinDescription: String? = null,
	val gameLostDescription: String? = null
)
