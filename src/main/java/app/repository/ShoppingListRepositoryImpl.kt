/*
 * Keeps shopping lists and their products in two ObjectBox boxes, loads them from ShopApi, sends
 * them back to ShopApi, and caches product-name suggestions in memory. isEmpty pulls the server
 * lists and rebuilds local data unless a sync or the pin screen is active. Local edits write to
 * the boxes on the IO dispatcher, then set shouldSyncShoppingLists so buildDto can later push
 * every list. The suggestion cache is filled by suggestProductNames, extended by createProductItem
 * and cleared by buildDto.
 */
package app.repository

import app.api.ShopApi
import app.auth2.PreferencesStore
import app.network2.toDeferredSingle
import app.shoppinglist.sync.SyncState
import io.objectbox.Box
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lt.telrimex.aciu.features.pin.PinActivity
import lt.telrimex.aciu.model.entity.shoppinglist.ShoppingListProductEntity
import lt.telrimex.aciu.model.entity.shoppinglist.ShoppingListProductEntity_
import lt.telrimex.aciu.model.entity.shoppinglist.ShoppingListsEntity
import lt.telrimex.aciu.model.response.ShoppingListsDTO
import lt.telrimex.aciu.model.response.ShoppingListsSuggestionsResponse
import timber.log.Timber
class ShoppingListRepositoryImpl(
    private val api: ShopApi,
    private val shoppingListsBox: Box<ShoppingListsEntity>,
    private val productsBox: Box<ShoppingListProductEntity>,
    private val appSharedPreferences: PreferencesStore
) : ShoppingListRepository {

    /**
     * Null means the next suggestProductNames call fetches titles from the API; otherwise that
     * call is answered from memory.
     */
    private var suggestionsResponse: ShoppingListsSuggestionsResponse? = null

    /**
     * The server lists are fetched before the checks, so a skipped reload still costs a request.
     * False means nothing local changed; true means all local lists and products were replaced.
     */
    override suspend fun isEmpty(): Boolean = withContext(Dispatchers.IO) {
        api.getShoppingList().toDeferredSingle(this).await().also {
            when {
                SyncState.isActive() -> {
                    Timber.d("Shopping list(s) visible, canceling reloading")
                    return@withContext false
                }

                PinActivity.isForeground() -> {
                    Timber.d("Pin screen visible, canceling reloading")
                    return@withContext false
                }
            }

            // Every local list and product is deleted before insertion, so entity ids are newly
            // assigned on each reload.
            removeAll()
            it.lists.forEach { lists ->
                val listId = shoppingListsBox.put(ShoppingListsEntity(name = lists.title, date = lists.createdAt))
                // Each list's products are written in one batch put.
                putProducts(lists.items.map { item ->
                    ShoppingListProductEntity(
                        0L,
                        product = item.title,
                        quantity = item.quantity,
                        order = item.order,
                        checked = item.checked
                    ).apply {
                        shoppingList.targetId = listId
                    }
                })
            }
        }

        return@withContext true
    }


    /**
     * Removes a single product entity with this id from productsBox, then flags the change for
     * sync.
     */
    override suspend fun deleteList(id: Long) {
        withContext(Dispatchers.IO) {
            productsBox.remove(id)
        }
        appSharedPreferences.shouldSyncShoppingLists = true
    }

    /**
     * Products with this shoppingListId are removed first, then the list row, so no product is
     * left pointing at a missing list.
     */
    override suspend fun clearList(id: Long) {
        productsBox.query(ShoppingListProductEntity_.shoppingListId.equal(id)).build().remove()
        shoppingListsBox.remove(id)
        appSharedPreferences.shouldSyncShoppingLists = true
    }

    /**
     * Filters by case-insensitive substring. Duplicates are removed case-sensitively and the order
     * is natural. For example, titles ["milk", "Milk", "Bread"] with name "MIL" give ["Milk",
     * "milk"]. An empty name matches every title.
     */
    override suspend fun suggestProductNames(name: String) = withContext(Dispatchers.IO) {
        val response = suggestionsResponse ?: api.getShoppingSuggestions().toDeferredSingle(this).await()
        val list = response.titles
            .filter { it.contains(name, ignoreCase = true) }
            .distinct()
            .sorted()
        // The response is cached after the first fetch, so later lookups stay local until buildDto
        // resets the cache.
        suggestionsResponse = response
        return@withContext list
    }

    override suspend fun updateOrder(id: Long, order: Int) {
        Timber.d("id: %d, order: %d", id, order)
        withContext(Dispatchers.IO) {
            // The !! throws if no product has this id. targetId is copied onto the updated entity
            // so it stays attached to its list.
            productsBox.get(id)!!.let { item ->
                productsBox.put(
                    item.copy(order = order).apply {
                        shoppingList.targetId = item.shoppingList.targetId
                    }
                )
            }
        }
        appSharedPreferences.shouldSyncShoppingLists = true
    }

    override suspend fun getProducts(shoppingListId: Long): List<ShoppingListProductEntity> =
        withContext(Dispatchers.IO) {
            // The highest order comes first.
            return@withContext productsBox
                .query(ShoppingListProductEntity_.shoppingListId.equal(shoppingListId))
                .build()
                .find()
                .sortedByDescending { it.order }
        }

    override suspend fun createProductItem(
        shoppingListId: Long,
        name: String,
        quantity: BigDecimal,
        checked: Boolean,
        order: Int
    ) {
        // With order -1 and existing orders 1, 3 and 5, the new item gets 6. An empty list gives
        // 1.
        withContext(Dispatchers.IO) {
            // -1 appends the item after the highest order in the list
            val orderLastIndex = when (order) {
                -1 -> (productsBox
                    .query(ShoppingListProductEntity_.shoppingListId.equal(shoppingListId))
                    .build()
                    .find()
                    .maxByOrNull { productEntity -> productEntity.order }
                    ?.order
                    ?: 0) + 1

                else -> order
            }

            // Id 0L makes ObjectBox assign a new id.
            productsBox
                .put(
                    ShoppingListProductEntity(
                        0L,
                        product = name,
                        quantity = quantity,
                        order = orderLastIndex,
                        checked = checked
                    ).apply {
                        this.shoppingList.targetId = shoppingListId
                    }
                )

            // Add to suggestions
            suggestionsResponse?.let { suggestions ->
                val itemList = suggestions.titles.toMutableList()
                    .apply { add(name) }
                    .toList()
                    .distinct()

                // The new name is added only when suggestions are already cached. The list is
                // deduplicated so repeated names appear once.
                suggestionsResponse = ShoppingListsSuggestionsResponse(itemList)
            }
        }

        appSharedPreferences.shouldSyncShoppingLists = true
    }

    /**
     * Clears the suggestion cache so the next lookup refetches. Each list is sent with null ids,
     * and with createdAt and updatedAt both taken from the entity date. The server's response is
     * returned, and shouldSyncShoppingLists is left as it is.
     */
    override suspend fun buildDto(map: Map<ShoppingListsEntity, List<ShoppingListProductEntity>>): ShoppingListsDTO {
        suggestionsResponse = null
        return withContext(Dispatchers.IO) {
            api.updateShoppingList(
                ShoppingListsDTO(
                    lists = map.map {
                        ShoppingListsDTO.Lists(
                            null,
                            title = it.key.name,
                            items = it.value.map { item ->
                                ShoppingListsDTO.Lists.Item(
                                    null,
                                    title = item.product,
                                    quantity = item.quantity,
                                    order = item.order,
                                    checked = item.checked
                                )
                            },
                            createdAt = it.key.date,
                            updatedAt = it.key.date
                        )
                    }
                )
            ).toDeferredSingle(this).await()
        }
    }

    /**
     * Same read-copy-put pattern as updateOrder, replacing only the quantity.
     */
    override suspend fun updateQuantity(id: Long, quantity: BigDecimal) {
        Timber.d("setQuantity: %s", quantity.toPlainString())
        withContext(Dispatchers.IO) {
            productsBox.get(id)!!.let { item ->
                productsBox.put(
                    item.copy(quantity = quantity).apply {
                        shoppingList.targetId = item.shoppingList.targetId
                    }
                )
            }
        }
        appSharedPreferences.shouldSyncShoppingLists = true
    }

    /**
     * Same read-copy-put pattern as updateOrder, replacing only the checked flag.
     */
    override suspend fun setChecked(id: Long, checked: Boolean) {
        withContext(Dispatchers.IO) {
            productsBox.get(id)!!.let { item ->
                productsBox.put(
                    item.copy(checked = checked).apply {
                        shoppingList.targetId = item.shoppingList.targetId
                    }
                )
            }
        }
        appSharedPreferences.shouldSyncShoppingLists = true
    }

    /**
     * Returns every stored list with no filter or sort applied.
     */
    override suspend fun getAllLists(): List<ShoppingListsEntity> = withContext(Dispatchers.IO) {
        return@withContext shoppingListsBox.all
    }

    /**
     * Returns the new list's id. The sync flag is set only after the put has finished.
     */
    override suspend fun createList(name: String) = withContext(Dispatchers.IO) {
        shoppingListsBox.put(ShoppingListsEntity(name = name, date = Date()))
    }.also {
        appSharedPreferences.shouldSyncShoppingLists = true
    }

    /**
     * Wipes both boxes without setting the sync flag, because isEmpty refills them from the
     * server.
     */
    suspend fun removeAll() {
        Timber.d("shopping list repository: removeAll")
        withContext(Dispatchers.IO) {
            shoppingListsBox.removeAll()
            productsBox.removeAll()
        }
    }

    /**
     * Writes the whole list in one put call on the IO dispatcher.
     */
    private suspend fun putProducts(list: List<ShoppingListProductEntity>) {
        Timber.d("shopping list repository: putProducts")
        withContext(Dispatchers.IO) {
            productsBox.put(list)
        }
    }
}
