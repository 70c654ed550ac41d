/*
 * Backs the create-shopping-list screen. At start it reads the stored maximum number of lists into
 * maxLists, which defaults to 10 until that read finishes. createShoppingList checks the current
 * list count against that limit. It either emits a string resource through maxListsEvent, or
 * creates the list, shows progress meanwhile and sends NavigateBack. updateName keeps the button's
 * enabled flag in line with the typed name.
 */
package lt.telrimex.aciu.features.shoppinglist.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import event.SingleLiveEvent
import kotlinx.coroutines.launch
import lt.telrimex.app.R
import lt.telrimex.aciu.model.SettingDomainModel
import navigation.NavigateBack
import navigation.NavigationCommand
import app.repository.ShoppingListRepository
import app.network2.toDeferredFirstOrNull
import settings.SettingsService

class CreateShoppingListViewModel(
    private val shoppingListRepository: ShoppingListRepository,
    private val settingsUseCase: SettingsService
) : ViewModel() {

    private val _state: MutableLiveData<CreateShoppingListState> =
        MutableLiveData(
            CreateShoppingListState(
                progress = false,
                enabledButton = false
            )
        )
    private val _maxListsEvent: SingleLiveEvent<Int> = SingleLiveEvent()
    private val _navigationEvent: SingleLiveEvent<NavigationCommand> = SingleLiveEvent()
    private var maxLists: Int = 10


    val state: LiveData<CreateShoppingListState>
        get() = _state

    val maxListsEvent: LiveData<Int>
        get() = _maxListsEvent

    val navigationEvent: LiveData<NavigationCommand>
        get() = _navigationEvent

    init {
        viewModelScope.launch {
            // A missing first value or an error in the stream gives 10.
            maxLists = settingsUseCase
                .observeStoredSetting(SettingDomainModel.Name.SHOPPING_LIST_MAX_LISTS)
                .map { it.value.toInt() }
                .onErrorReturn { 10 }
                .toDeferredFirstOrNull(this)
                .await() ?: 10
        }
    }

    private fun setState(reducer: CreateShoppingListState.() -> CreateShoppingListState) {
        // The non-null assertion holds because _state is created with an initial value.
        _state.value = reducer(state.value!!)
    }

    fun createShoppingList(name: String) {
        viewModelScope.launch {
            // For example, with 10 stored lists and a limit of 10, nothing is created and only the
            // message event fires.
            if (shoppingListRepository.getAllLists().size >= maxLists) {
                _maxListsEvent.value = R.string.shopping_list_max_lists_reached
            } else {
                setState { copy(progress = true) }
                // If createList throws, progress stays true and no navigation is sent.
                shoppingListRepository.createList(name)
                setState { copy(progress = false) }
                _navigationEvent.value = NavigateBack
            }
        }
    }

    /**
     * The name is trimmed, so "  " disables the button.
     */
    fun updateName(name: String) = setState { copy(enabledButton = name.trim().isNotEmpty()) }

    data class CreateShoppingListState(
        val progress: Boolean,
        val enabledButton: Boolean
    )
}
