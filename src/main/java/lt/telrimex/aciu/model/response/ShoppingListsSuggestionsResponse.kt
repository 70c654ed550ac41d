/*
 * Holds a list of title strings read from the JSON key titles.
 */
package lt.telrimex.aciu.model.response

import com.google.gson.annotations.SerializedName

data class ShoppingListsSuggestionsResponse(
	@SerializedName("titles")
	val titles: List<String>
)
