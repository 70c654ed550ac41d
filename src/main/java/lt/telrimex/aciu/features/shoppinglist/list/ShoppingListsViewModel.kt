/*
 * Drives the shopping-lists screen. Each load reads every list newest first, turns each into a row
 * with a product count text, a formatted date and a fulfilled flag, and publishes the rows through
 * state. While started, the sync component is asked to start again every 10 seconds. Delete and
 * share run in viewModelScope: delete reloads the rows, share emits a ShareEvent, and their
 * failures become an ErrorEvent. The recent-days window is read from settings once in init.
 */
package lt.telrimex.aciu.features.shoppinglist.list

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.ErrorEvent
import app.event.Event
import app.event.ShareEvent
import app.network.ErrorMessageResolver
import app.network2.toDeferredFirstOrNull
import app.repository.ShoppingListRepository
import app.shoppinglist.sync.ShoppingListSync
import app.util2.DateUtils
import event.SingleLiveEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lt.telrimex.app.R
import lt.telrimex.aciu.model.SettingDomainModel
import lt.telrimex.aciu.model.entity.shoppinglist.ShoppingListsEntity
import logging.Logger
import settings.SettingsService
import java.util.Date
import java.util.concurrent.TimeUnit

class ShoppingListsViewModel(
    private val shoppingListRepository: ShoppingListRepository,
    private val shoppingListSync: ShoppingListSync,
    private val settingsUseCase: SettingsService,
    private val errorHandler: ErrorMessageResolver,
    private val res: Resources
) :  ViewModel() {

    companion object {
        /**
         * Used when the setting fails to load, fails to convert to an Int or yields no value.
         */
        private const val DEFAULT_RECENT_LIST_DAYS = 2
        private const val SYNC_REPEAT_INTERVAL_MS = 10000L
    }

    data class ShoppingListsState(
        val items: List<ShoppingListItem>,
        val initial: Boolean
    )

    /**
     * Starts empty with initial true. The first completed load replaces the items and sets initial
     * to false.
     */
    private val _state = MutableLiveData<ShoppingListsState>(ShoppingListsState(emptyList(), true))
    val state: LiveData<ShoppingListsState>
        get() = _state

    private val _events = SingleLiveEvent<Event>()
    val events: LiveData<Event>
        get() = _events

    private var recentDays =  DEFAULT_RECENT_LIST_DAYS // shopping list recent days interval for fulfilled list marking

    private var syncJob: Job? = null

    /**
     * Until this read finishes, recentDays keeps the default, so a load that runs earlier uses 2
     * days.
     */
    init {
        viewModelScope.launch {
            recentDays = settingsUseCase.observeSetting(SettingDomainModel.Name.SHOPPING_LIST_RECENT_DAYS)
                .map { it.value.toInt() }
                .onErrorReturn { DEFAULT_RECENT_LIST_DAYS }
                .toDeferredFirstOrNull(this)
                .await() ?: DEFAULT_RECENT_LIST_DAYS
        }
    }

    fun onStart() {
        load()

        // Retries the sync periodically until onStop cancels the job
        syncJob = viewModelScope.launch {
            while (true) {
                Logger.log("tryToStartSync")
                shoppingListSync.tryToStartSync()
                delay(SYNC_REPEAT_INTERVAL_MS)
            }
        }
    }

    fun onStop() {
        // Cancelling stops the loop at its next delay. Clearing the field lets a later onStart
        // store a new job.
        syncJob?.cancel()
        syncJob = null
    }


    fun onDeleteConfirm(item: ShoppingListItem) {
        viewModelScope.launch {
            try {
                shoppingListRepository.clearList(item.id)
                // Reloads the rows so the cleared list is shown with its new product count.
                load()
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }



    fun onShareClick(item: ShoppingListItem) {
        viewModelScope.launch {
            try {
                val products = shoppingListRepository.getProducts(item.id)

                // Each product becomes one line. For example, product Milk with quantity 2.500
                // gives "Milk 2.5", and a quantity of 1E+1 prints as 10.
                val text = products.joinToString("\n") {
                    "${it.product} ${it.quantity.stripTrailingZeros().toPlainString()}"
                }

                _events.value = ShareEvent(text)

            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    private fun load() {
        viewModelScope.launch {
            try {
                // A failure here is only logged: no ErrorEvent is sent and the previous rows stay
                // in state.
                val result = shoppingListRepository.getAllLists().sortedByDescending { it.date }
                handleResult(result)
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
    }

    private suspend fun handleResult(result: List<ShoppingListsEntity>) {
        val shoppingItems = mutableListOf<ShoppingListItem>()
        result.forEach { list ->
            val listItems = shoppingListRepository.getProducts(list.id)

            val date = DateUtils.plainDateFormat.format(list.date)
            // A list is fulfilled only if its date is within recentDays and none of its products
            // are checked. A list with no products counts as having none checked.
            val isFulfilled = list.date.isInRecentDays(recentDays) && hasNoCheckedItems(list)
            // Picks the plural form that matches the product count, then prefixes the number.
            val productsText = res.getQuantityString(R.plurals.products, listItems.size)
            val itemsCountText = "${listItems.size} $productsText"
            shoppingItems.add(ShoppingListItem(list.id, list.name, itemsCountText, date, isFulfilled))
        }
        setState { copy(items = shoppingItems, initial = false) }
    }

    private suspend fun hasNoCheckedItems(list: ShoppingListsEntity): Boolean {
        return shoppingListRepository.getProducts(list.id).all { !it.checked }
    }

    private fun Date.isInRecentDays(days: Int): Boolean {
        val currentMs = System.currentTimeMillis()
        val listMs = this.time
        // With days = 2 the limit is 172,800,000 ms, so a list 47 hours old passes and one 49
        // hours old does not. A future date gives a negative difference and also passes.
        return currentMs - listMs <= TimeUnit.DAYS.toMillis(days.toLong())
    }

    private fun setState(reduce: ShoppingListsState.() -> ShoppingListsState) {
        // The value is never null, because it is set at construction and only replaced here.
        _state.value = state.value!!.reduce()
    }

    private fun handleError(e: Exception) {
        Logger.logException(e)
        // The event carries the exception together with the user-facing message from the resolver.
        _events.value = ErrorEvent(e, errorHandler.getErrorMessage(e))
    }
}
