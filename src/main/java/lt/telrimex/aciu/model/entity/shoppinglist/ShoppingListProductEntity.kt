package lt.telrimex.aciu.model.entity.shoppinglist

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne
import java.math.BigDecimal

@Entity
data class ShoppingListProductEntity(
    @Id var id: Long = 0,
    val product: String = "",
    val quantity: BigDecimal = BigDecimal.ZERO,
    val checked: Boolean = false,
    val order: Int = 0
){
    /**
     * ObjectBox fills this link to the owning list; reading it before initialization throws.
     */
    lateinit var shoppingList: ToOne<ShoppingListsEntity>
}
