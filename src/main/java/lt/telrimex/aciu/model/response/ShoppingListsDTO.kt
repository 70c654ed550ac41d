/*
 * Describes shopping lists as nested JSON: the outer object holds lists, and each list holds
 * items. Snake_case keys such as updated_at map onto camelCase properties.
 */
package lt.telrimex.aciu.model.response

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Date

data class ShoppingListsDTO(
	@SerializedName("lists")
	val lists: List<Lists>
) {

	data class Lists(
		@SerializedName("id")
		val id: String?,
		@SerializedName("title")
		val title: String,
		@SerializedName("items")
		val items: List<Item>,
		@SerializedName("updated_at")
		val updatedAt: Date,
		@SerializedName("created_at")
		val createdAt: Date
	) {

		data class Item(
			@SerializedName("id")
			val id: String?,
			@SerializedName("title")
			val title: String,
			@SerializedName("quantity")
			val quantity: BigDecimal,
			@SerializedName("order")
			val order: Int,
			@SerializedName("checked")
			val checked: Boolean,
		)
	}
}
