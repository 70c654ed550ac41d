package lt.telrimex.aciu.model.entity.shoppinglist

import io.objectbox.BoxStore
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
     * The link to the owning list, made here as the ObjectBox build plugin would; the cursor and
     * ShoppingListProductEntity_ read it as a field.
     */
    @JvmField
    var shoppingList: ToOne<ShoppingListsEntity> = ToOne(this, ShoppingListProductEntity_.shoppingList)

    /**
     * The store this entity was put into or read from; ObjectBox sets it so the shoppingList
     * relation can be resolved (a field the build plugin would otherwise add).
     */
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null
}
