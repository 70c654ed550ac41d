package lt.telrimex.aciu.features.shoppinglist.preview

import java.math.BigDecimal

/**
 * A product row of the preview. The view model builds it by title and edit flags; the adapter reads the same
 * values as name, editing and needsFocus.
 */
data class ShoppingListProduct(
    val id: Long,
    val title: String,
    var quantity: BigDecimal,
    var checked: Boolean,
    val isEditing: Boolean,
    var isFocused: Boolean,
    val order: Int,
) : ListItem() {
    val name: String get() = title
    val editing: Boolean get() = isEditing
    var needsFocus: Boolean
        get() = isFocused
        set(value) { isFocused = value }
}

/** The row after the products that clears the ticked ones. */
object ShoppingListSection : ListItem()
