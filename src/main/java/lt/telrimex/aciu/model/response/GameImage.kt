/*
 * Named image URL pair, both optional and defaulting to null.
 */
package lt.telrimex.aciu.model.response

data class GameImage(
    val name: String? = null,
    val imageUrl: String? = null,
)
