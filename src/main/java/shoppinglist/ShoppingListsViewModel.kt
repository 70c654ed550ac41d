package shoppinglist

import timber.log.Timber
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ErrorMessageResolver
import app.network2.toDeferredFirstOrNull
import app.repository.ShoppingListRepository
import app.util2.DateUtils
import event.SingleLiveEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lt.telrimex.app.R
import lt.telrimex.aciu.model.SettingDomainModel
import lt.telrimex.aciu.model.entity.shoppinglist.ShoppingListsEntity
import settings.SettingsService
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * [ViewModel] for the shopping lists modal sheet.
 * Class `ShoppingListsViewModel`.
 *
 * @property shoppingListRepository [ShoppingListRepository] used to read and create shopping lists and their products.
 * @property settingsUseCase [SettingsService] used to read the shopping list settings.
 * @property errorHandler [ErrorMessageResolver] instance; not used by this view model.
 * @property res [Resources] used to fetch the quantity plural for product counts.
 */
class ShoppingListsViewModel(
	private val shoppingListRepository: ShoppingListRepository,
	private val settingsUseCase: SettingsService,
	private val errorHandler: ErrorMessageResolver,
	private val res: Resources,
) : ViewModel() {

	/**
	 * These defaults apply to any load, addList or saveSelection that runs before the settings
	 * coroutine in init has finished.
	 */
	private var recentDays = SHOPPING_LIST_RECENT_DAYS_DEFAULT
	private var maxItems = SHOPPING_LIST_MAX_ITEMS_DEFAULT
	private var maxLists = SHOPPING_LIST_MAX_LISTS_DEFAULT

	/**
	 * Internal state to track selected list ids.
	 */
	private val selectedIds: MutableSet<Long> = mutableSetOf()

	private val _state: MutableLiveData<ShoppingListsState> = MutableLiveData(
		ShoppingListsState(
			items = emptyList(),
			initial = true,
			saveEnabled = false
		)
	)

	/**
	 * LiveData that reflects the current UI state of the shopping lists screen.
	 * val `state` type: [ShoppingListsViewModel.ShoppingListsState].
	 */
	val state: LiveData<ShoppingListsState>
		get() = _state

	private val _saveCompleted: SingleLiveEvent<Boolean> = SingleLiveEvent()

	/**
	 * A one-shot UI event emitted with `true` once the product has been
	 * saved into all selected shopping lists.
	 */
	val saveCompleted: LiveData<Boolean>
		get() = _saveCompleted

	private val _itemLimitReached: SingleLiveEvent<Boolean> = SingleLiveEvent()

	/**
	 * A one-shot UI event that indicates whether the maximum allowed number
	 * of items in a shopping list has been reached.
	 */
	val itemLimitReached: LiveData<Boolean>
		get() = _itemLimitReached

	private val _listLimitReached: SingleLiveEvent<Boolean> = SingleLiveEvent()

	/**
	 * A one-shot UI event that indicates whether the maximum allowed number
	 * of shopping lists has been reached.
	 */
	val listLimitReached: LiveData<Boolean>
		get() = _listLimitReached

	private val _listAdded: SingleLiveEvent<Boolean> = SingleLiveEvent()

	/** A one-shot UI event triggered when a new shopping list has been created. */
	val listAdded: LiveData<Boolean>
		get() = _listAdded

	init {
		viewModelScope.launch {
			// A failed read, a missing value or no emission at all falls back to the default. A
			// value that is not a number throws in the map step and also falls back.
			recentDays = settingsUseCase.observeSetting(SettingDomainModel.Name.SHOPPING_LIST_RECENT_DAYS)
				.map { it.value.toInt() }
				.onErrorReturn { SHOPPING_LIST_RECENT_DAYS_DEFAULT }
				.toDeferredFirstOrNull(this).await()
				?: SHOPPING_LIST_RECENT_DAYS_DEFAULT

			// Starts only after recentDays has resolved, then reads maxItems and maxLists one
			// after the other. Until each value arrives, its default applies.
			viewModelScope.launch {
				maxItems = settingsUseCase.observeStoredSetting(SettingDomainModel.Name.SHOPPING_LIST_MAX_ITEMS)
					.map { it.value.toInt() }
					.onErrorReturn { SHOPPING_LIST_MAX_ITEMS_DEFAULT }
					.toDeferredFirstOrNull(this).await()
					?: SHOPPING_LIST_MAX_ITEMS_DEFAULT

				maxLists = settingsUseCase.observeStoredSetting(SettingDomainModel.Name.SHOPPING_LIST_MAX_LISTS)
					.map { it.value.toInt() }
					.onErrorReturn { SHOPPING_LIST_MAX_LISTS_DEFAULT }
					.toDeferredFirstOrNull(this).await()
					?: SHOPPING_LIST_MAX_LISTS_DEFAULT
			}
		}
	}

	/**
	 * Maps the shopping lists into selectable list items and updates the state.
	 * @param result List of [ShoppingListsEntity] objects fetched from the repository.
	 */
	private suspend fun handleResult(result: List<ShoppingListsEntity>) {
		val items = ArrayList<ShoppingListSelectableItem>(result.size)

		for (list in result) {
			val products = shoppingListRepository.getProducts(list.id)

			val displayDate = DateUtils.plainDateFormat.format(list.date)

			// A list with no products counts as having no checked items, so a recent empty list is
			// flagged.
			val isPragma = isRecent(list.date, recentDays) && hasNoCheckedItems(list)

			// Localized quantity word for the number of products.
			val itemsToDisplay = res.getQuantityString(
				R.plurals.products,
				products.size
			)
			// For 3 products this reads "3" followed by the plural word for 3.
			val formatItem = "${products.size} $itemsToDisplay"

			items.add(
				ShoppingListSelectableItem(
					id = list.id,
					title = list.name,
					sizeText = formatItem,
					dateText = displayDate,
					isRecent = isPragma,
					selected = list.id in selectedIds,
				)
			)
		}

		// Only ids present in the loaded lists count, so a selected id whose list is gone does not
		// enable saving.
		val isSelected = items.firstOrNull { it.selected } != null

		reduceState { prev ->
			prev.copy(items = items, initial = false, saveEnabled = isSelected)
		}
	}

	/**
	 * Determines whether the shopping list contains no checked items.
	 *
	 * @param list The shopping list to evaluate.
	 * @return `true` if no items are checked, otherwise `false`.
	 */
	private suspend fun hasNoCheckedItems(list: ShoppingListsEntity): Boolean {
		val products = shoppingListRepository.getProducts(list.id)
		return products.none { product -> product.checked }
	}

	/**
	 * Checks whether the given date is within the number of days considered recent.
	 * @param date The [Date] to check.
	 * @param days The number of days to consider as recent.
	 */
	private fun isRecent(date: Date, days: Int): Boolean {
		val now = System.currentTimeMillis()
		val diff = now - date.time
		// A date in the future gives a negative diff and counts as recent. With days = 2 the limit
		// is 172,800,000 ms.
		return diff <= TimeUnit.DAYS.toMillis(days.toLong())
	}

	/**
	 * Loads all shopping lists from the repository, newest first.
	 */
	private fun load() {
		viewModelScope.launch {
			try {
				val lists = shoppingListRepository.getAllLists()
				// Sorted by date descending, so the newest list comes first.
				handleResult(lists.sortedWith { o1, o2 -> compareValues(o2.date, o1.date) })
			} catch (e: Exception) {
				Timber.e(e)
			}
		}
	}

	/**
	 * Applies a reducer function to the current state and updates the LiveData.
	 * @param reducer A lambda that returns a modified [ShoppingListsState] based on the previous state.
	 */
	private fun reduceState(
		reducer: (
			ShoppingListsState
		) -> ShoppingListsState
	) {
		// Safe to force-unwrap because _state is created with a value and is never set to null
		// here.
		_state.value = reducer(_state.value!!)
	}

	/**
	 * Creates a new shopping list with the given title.
	 *
	 * If the maximum number of lists has been reached, [listLimitReached] is emitted instead.
	 * After creation, the new list is selected, the lists are reloaded and [listAdded] is emitted.
	 *
	 * @param title The desired title of the new list.
	 */
	fun addList(title: String) {
		viewModelScope.launch {

			val count = shoppingListRepository.getAllLists()
			// With maxLists = 10, creation is refused once 10 lists exist.
			if (count.size >= maxLists) {
				_listLimitReached.setValue(true)
				return@launch
			}

			val id = shoppingListRepository.createList(title)
			// The id is selected before reloading, so the new list shows as selected and saving
			// becomes enabled.
			selectedIds.add(id)
			try {
				val lists = shoppingListRepository.getAllLists()
				handleResult(lists.sortedWith { o1, o2 -> compareValues(o2.date, o1.date) })
			} catch (e: Exception) {
				Timber.e(e)
			}
			// The reload runs in this coroutine and finishes first, so listAdded fires 200 ms after
			// the new list has been submitted.
			delay(200)
			_listAdded.setValue(true)
		}
	}

	/**
	 * Adds a product with the given title into all selected shopping lists.
	 * Requires at least one list to be selected.
	 *
	 * @param title The product title, truncated to [DATABASE_PRODUCT_ID_FIELD_LIMIT] characters.
	 */
	fun saveSelection(title: String) {
		// With no list selected, nothing is saved and no coroutine starts.
		if (selectedIds.isEmpty()) return
		viewModelScope.launch {
			// Every selected list is checked before anything is written, so if any one of them
			// already holds maxItems products, no list gets the product.
			for (listId in selectedIds) {
				val count = shoppingListRepository.getProducts(listId)
				if (count.size >= maxItems) {
					_itemLimitReached.setValue(true)
					return@launch
				}
			}
			for (id in selectedIds) {
				shoppingListRepository.createProductItem(id, title.take(DATABASE_PRODUCT_ID_FIELD_LIMIT))
			}
			_saveCompleted.setValue(true)
		}
	}

	fun toggleSelection(id: Long) {
		if (id in selectedIds) {
			selectedIds.remove(id)
		} else {
			selectedIds.add(id)
		}
		// Reloading rebuilds isSelected and saveEnabled from the updated selection.
		load()
	}

	fun refresh() {
		load()
	}

	/**
	 * UI state of the shopping lists.
	 * Data class `ShoppingListsState`.
	 *
	 * @property items List of selectable list items to display.
	 * @property initial Whether this is the first load.
	 * @property saveEnabled Whether at least one list is selected.
	 */
	data class ShoppingListsState(
		val items: List<ShoppingListSelectableItem>,
		val initial: Boolean,
		val saveEnabled: Boolean,
	)

	companion object {
		// Fallbacks used when a setting is missing or cannot be read.
		private const val SHOPPING_LIST_RECENT_DAYS_DEFAULT = 2
		private const val SHOPPING_LIST_MAX_ITEMS_DEFAULT = 50
		private const val SHOPPING_LIST_MAX_LISTS_DEFAULT = 10

		private const val DATABASE_PRODUCT_ID_FIELD_LIMIT = 70
	}
}
