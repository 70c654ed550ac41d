/*
 * Declares coroutine-based storage for shopping lists and their products, addressed by Long ids,
 * plus name suggestions and conversion of lists into a ShoppingListsDTO.
 */
package app.repository

import lt.telrimex.aciu.model.entity.shoppinglist.ShoppingListProductEntity
import lt.telrimex.aciu.model.entity.shoppinglist.ShoppingListsEntity
import lt.telrimex.aciu.model.response.ShoppingListsDTO
import java.math.BigDecimal

interface ShoppingListRepository {

    suspend fun getAllLists(): List<ShoppingListsEntity>
    suspend fun createList(name: String): Long
    suspend fun deleteList(id: Long)
    suspend fun clearList(id: Long)

    suspend fun getProducts(id: Long): List<ShoppingListProductEntity>

    /**
     * Only shoppingListId and name are required; a new item defaults to quantity 1, unchecked,
     * with order -1.
     */
    suspend fun createProductItem(
        shoppingListId: Long,
        name: String,
        quantity: BigDecimal = BigDecimal.ONE,
        checked: Boolean = false,
        order: Int = -1
    )

    suspend fun updateQuantity(id: Long, quantity: BigDecimal)
    suspend fun setChecked(id: Long, checked: Boolean)
    suspend fun updateOrder(id: Long, order: Int)

    suspend fun suggestProductNames(input: String): List<String>

    suspend fun isEmpty(): Boolean

    /**
     * The map pairs each list with its products.
     */
    suspend fun buildDto(
        map: Map<ShoppingListsEntity, List<ShoppingListProductEntity>>
    ): ShoppingListsDTO

}
