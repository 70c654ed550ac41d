/*
 * Stores one named shopping list in ObjectBox, dated by default to when the object is created.
 */
package lt.telrimex.aciu.model.entity.shoppinglist

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.util.Date

@Entity
data class ShoppingListsEntity(
    @Id var id: Long = 0,
    val name: String = "",
    val date: Date = Date(),
)
