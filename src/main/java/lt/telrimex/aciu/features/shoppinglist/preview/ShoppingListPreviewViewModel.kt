/*
 * Backs a shopping list screen by keeping its products and name suggestions in one LiveData state,
 * which is replaced only through setState, and by sending errors, the item limit and a loading
 * flag as one-shot events. Each public action runs in viewModelScope. Most data-changing actions
 * call ShoppingListRepository first and update local state only if that call returns without
 * throwing. moveItem reorders the state first and then saves the new order. Failures go through
 * handleError, which logs them and posts an error event. The item limit is read from settings at
 * construction, and startSync and stopSync start and stop a repeating sync loop.
 */
package lt.telrimex.aciu.features.shoppinglist.preview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ErrorMessageResolver
import event.SingleLiveEvent
import java.math.BigDecimal
import java.util.Collections
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import lt.telrimex.app.R
import lt.telrimex.aciu.model.SettingDomainModel
import lt.telrimex.aciu.model.entity.shoppinglist.ShoppingListProductEntity
import app.network2.toDeferredFirstOrNull
import app.repository.ShoppingListRepository
import settings.SettingsService
import app.shoppinglist.sync.ShoppingListSync
import app.event.Event as ErrorEvent
import app.event.ErrorEvent as ErrorMessageEvent

class ShoppingListPreviewViewModel(
    private val shoppingListRepository: ShoppingListRepository,
    private val settingsUseCase: SettingsService,
    private val errorHandler: ErrorMessageResolver,
    private val shoppingListSync: ShoppingListSync
) : ViewModel() {

    /**
     * Holds the loop started by startSync so that stopSync can cancel it.
     */
    private var syncJob: Job? = null

    /**
     * Starts with two empty lists and is only ever replaced with a non-null state, which is why
     * setState can read state.value with !!.
     */
    private val mutableState = MutableLiveData(ShoppingListPreviewState(emptyList(), emptyList()))

    private val errorEvent = SingleLiveEvent<ErrorEvent>()

    private val maxItemsEvent = SingleLiveEvent<Int>()

    private val loadingEvent = SingleLiveEvent<Boolean>()

    val maxItemsLiveData: LiveData<Int> = maxItemsEvent

    val errorLiveData: LiveData<ErrorEvent> = errorEvent

    val loadingLiveData: LiveData<Boolean> = loadingEvent

    val state: LiveData<ShoppingListPreviewState> = mutableState

    /**
     * Stays at 50 until the settings read finishes, and addProduct checks against whatever value
     * it has at that moment.
     */
    private var maxItems = 50

    init {
        viewModelScope.launch {
            // Takes the first setting value as an Int; an errored stream or a missing value both
            // give 50.
            maxItems = settingsUseCase.observeSetting(SettingDomainModel.Name.SHOPPING_LIST_MAX_ITEMS)
                .map { it.value.toInt() }
                .onErrorReturn { 50 }
                .toDeferredFirstOrNull(this)
                .await() ?: 50
        }
    }

    /**
     * Builds the next state by running the reducer on the current state, so each caller only
     * describes what changes.
     */
    private fun setState(reducer: ShoppingListPreviewState.() -> ShoppingListPreviewState) {
        mutableState.value = state.value!!.reducer()
    }

    fun moveItem(listId: Long, fromPosition: Int, toPosition: Int) {
        setState {
            copy(
                items = items.toMutableList().apply {
                    // A target past the end throws IllegalStateException, and that happens before
                    // any state changes.
                    if (toPosition > lastIndex) error("toPosition is bigger than lastIndex")
                    // Moves the item by swapping it with each neighbour in turn. For example,
                    // moving from 1 to 3 swaps (1,2) and then (2,3): the item ends up at 3, and
                    // the items that were at 2 and 3 each shift up one place.
                    if (fromPosition < toPosition) {
                        for (i in fromPosition until toPosition) {
                            Collections.swap(this, i, i + 1)
                        }
                    } else {
                        for (i in fromPosition downTo toPosition + 1) {
                            Collections.swap(this, i, i - 1)
                        }
                    }
                }.toList()
            )
        }
        // Runs after the local move, so the screen changes before the new order is saved. With
        // items shown as A,B,C, the reversed list C,B,A gets orders 0,1,2, so A gets 2. Reloading
        // then sorts by descending order and gives back A,B,C.
        viewModelScope.launch {
            try {
                // Items are shown by descending order, so the first shown item gets the highest order
                state.value?.items?.reversed()?.mapIndexed { index: Int, shoppingListProduct: ShoppingListProduct ->
                    shoppingListRepository.updateOrder(shoppingListProduct.id, index)
                }
                applyItems(shoppingListRepository.getProducts(listId))
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    /**
     * Every caught failure ends up here: it is logged and then posted with the message resolved
     * for it.
     */
    private fun handleError(e: Exception) {
        Logger.error(e)
        errorEvent.value = ErrorMessageEvent(e, errorHandler.getErrorMessage(e))
    }

    /**
     * Turns entities into display items, highest order first. Titles longer than 70 characters
     * keep their first 70 and get "...". Every item comes out not editing and not focused.
     */
    private fun applyItems(result: List<ShoppingListProductEntity>) {
        setState {
            copy(
                items = result
                    .sortedByDescending(ShoppingListProductEntity::order)
                    .map { listProduct ->
                        ShoppingListProduct(
                            id = listProduct.id,
                            title = if (listProduct.product.length > 70) listProduct.product.substring(0, 70) + "..." else listProduct.product,
                            quantity = listProduct.quantity,
                            checked = listProduct.checked,
                            isEditing = false,
                            isFocused = false,
                            order = listProduct.order
                        )

                    }
            )
        }
    }

    fun deleteItem(item: ShoppingListProduct) {
        viewModelScope.launch {
            try {
                // The state is filtered by equality with the given item, so an entry that has
                // since changed in any field stays in the list.
                shoppingListRepository.deleteList(item.id)
                setState {
                    copy(items = items.filter { it != item })
                }
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    fun startEditing(item: ShoppingListProduct) {
        setState {
            copy(
                items = items.mapIndexed { _, it ->
                    val quantity = if (it.quantity == BigDecimal.ZERO) BigDecimal.ONE else it.quantity
                    // Only the entry equal to item is marked as editing and focused; every other
                    // entry is cleared.
                    it.copy(isEditing = it == item, isFocused = it == item, quantity = quantity)
                }
            )
        }

    }

    /**
     * Waits 300 ms when addDelay is set, then ends editing on every item and shows zero quantities
     * as one. isFocused is left as it is.
     */
    fun closeEditing(addDelay: Boolean) {
        viewModelScope.launch {
            if (addDelay) {
                delay(300)
            }
            setState {
                copy(items = items.mapIndexed { _, it ->
                    val quantity = if (it.quantity == BigDecimal.ZERO) BigDecimal.ONE else it.quantity
                    it.copy(isEditing = false, quantity = quantity)
                })
            }
        }
    }

    fun onFocusChanged(
        hasFocus: Boolean,
        input: String
    ) {
        Logger.debug("onFocusChanged: %b %s", hasFocus, input)
        // Focus changes and text changes both go through the same suggestion loading.
        loadSuggestions(hasFocus, input)
    }

    fun onInputChanged(
        hasFocus: Boolean,
        input: String
    ) {
        Logger.debug("onInputChanged: %b %s", hasFocus, input)
        loadSuggestions(hasFocus, input)
    }

    private fun loadSuggestions(
        hasFocus: Boolean,
        input: String
    ) {
        viewModelScope.launch {
            try {
                // Losing focus clears the suggestions without asking the repository.
                if (!hasFocus) {
                    setState {
                        copy(suggestions = emptyList())
                    }
                    return@launch
                }
                // Keeps at most the first 10 names, trimmed.
                shoppingListRepository.suggestProductNames(input)
                    .take(10)
                    .map { SuggestionItem(it.trim()) }
                    .run {
                        setState {
                            copy(suggestions = this@run)
                        }
                    }
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    fun resetQuantities() {
        // Does nothing unless at least one item is checked; otherwise it applies the same reset as
        // closeEditing.
        if (state.value!!.items.firstOrNull { it.checked } != null) {
            setState {
                copy(items = items.mapIndexed { _, it ->
                    val quantity = if (it.quantity == BigDecimal.ZERO) BigDecimal.ONE else it.quantity
                    it.copy(isEditing = false, quantity = quantity)
                })
            }
        }
    }

    fun changeQuantity(item: ShoppingListProduct, quantity: BigDecimal, updateViewState: Boolean) {
        viewModelScope.launch {
            try {
                // A zero quantity is logged and dropped without any repository call or state
                // change.
                if (quantity == BigDecimal.ZERO) {
                    Logger.warn("Can not save zero")
                    return@launch
                }
                shoppingListRepository.updateQuantity(item.id, quantity)
                // When updateViewState is false the value is saved but the state is left as it is.
                if (updateViewState) {
                    updateQuantity(item, quantity)
                }
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    /**
     * Matches by id, so the entry is updated even if its other fields differ from item.
     */
    private fun updateQuantity(item: ShoppingListProduct, quantity: BigDecimal) {
        setState {
            copy(items = items.map {
                if (it.id == item.id) {
                    it.copy(quantity = quantity)
                } else it
            })
        }
    }

    fun addProduct(shoppingListId: Long, productName: String, isSuggestion: Boolean) {
        viewModelScope.launch {
            if (isSuggestion) {
                // Suggestions are cleared even when the limit check below stops the add.
                setState { copy(suggestions = emptyList()) }
            }
            // This reads as (size ?: 0) >= maxItems. With the default limit and 50 items, it posts
            // R.string.maxItemsReached and saves nothing.
            if (state.value?.items?.size ?: 0 >= maxItems) {
                maxItemsEvent.value = R.string.maxItemsReached
                return@launch
            }
            try {
                shoppingListRepository.createProductItem(shoppingListId, productName)
                // loadList starts its own coroutine, so this one does not wait for the reload
                // before it waits 200 ms and posts true on the loading event.
                loadList(shoppingListId)
                delay(200)
                loadingEvent.value = true
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    fun clearChecked() {
        viewModelScope.launch {
            try {
                // Unchecks each item in the repository one at a time. If a call fails partway, the
                // earlier items stay unchecked in the repository while the state keeps all of its
                // checks.
                state.value?.items?.forEach { shoppingListProduct ->
                    shoppingListRepository.setChecked(shoppingListProduct.id, false)
                }
                setState {
                    copy(items = items.map { it.copy(checked = false) })
                }
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    fun loadList(listId: Long) {
        viewModelScope.launch {
            try {
                applyItems(shoppingListRepository.getProducts(listId))
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    fun startSync() {
        // Calls tryToStartSync every 10 seconds until stopSync cancels the job or viewModelScope
        // ends.
        syncJob = viewModelScope.launch {
            while (true) {
                Logger.debug("tryToStartSync")
                shoppingListSync.tryToStartSync()
                delay(10000)
            }
        }
    }

    fun stopSync() {
        // Dropping the reference after cancelling lets a later startSync start a fresh loop.
        syncJob?.cancel()
        syncJob = null
    }

    fun setChecked(item: ShoppingListProduct, checked: Boolean) {
        viewModelScope.launch {
            try {
                shoppingListRepository.setChecked(item.id, checked)
                setState {
                    copy(items = items.map {
                        // Matches by equality, so an entry whose fields have changed since item
                        // was taken is left unchanged.
                        if (it == item) {
                            it.copy(checked = checked)
                        } else {
                            it
                        }
                    })
                }
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    companion object {}

    data class ShoppingListPreviewState(
        val items: List<ShoppingListProduct>,
        val suggestions: List<SuggestionItem>,
    ) {
        // A non-empty list is followed by the section entry
        val sortedSuggestions: List<ListItem>
            get() =
                if (items.isNotEmpty()) {
                    items + ShoppingListSection
                } else items
    }
}
