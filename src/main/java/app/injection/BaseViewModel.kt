package app.injection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Holds the state of the view and allows for notifying the view of updates.
 */
abstract class BaseViewModel<ViewData : Any, SideEffect : Any> : ViewModel() {

    /**
     * Returns the state present at the creation of the ViewModel.
     */
    abstract fun createInitialState(): ViewData

    fun getState(): StateFlow<ViewData> = state
    fun getEffects(): Flow<SideEffect> = effects

    /**
     * createInitialState runs during base construction through mutableState, before subclass
     * properties are initialised, so it must not read them.
     */
    private val initialState: ViewData by lazy(::createInitialState)

    private val mutableState = MutableStateFlow(initialState)
    /** The state under the property name most screens read; the same flow as [getState]. */
    val state: StateFlow<ViewData> @JvmName("getStateFlow") get() = mutableState

    /**
     * Rendezvous channel: each effect reaches one collector, and send suspends until it is
     * received.
     */
    private val effectChannel = Channel<SideEffect>()
    /** The effects under the property name most screens collect; the same flow as [getEffects]. */
    val effects: Flow<SideEffect> @JvmName("getEffectsFlow") get() = effectsFlow
    private val effectsFlow = effectChannel.receiveAsFlow()

    /**
     * Update the state of the ViewModel using the reducer lambda.
     */
    protected fun updateState(reducer: ViewData.() -> ViewData) {
        val newState = reducer(state.value)

        mutableState.value = newState
    }

    /** [updateState] under the name most view models call. */
    protected fun setState(reducer: ViewData.() -> ViewData) = updateState(reducer)

    /**
     * Set a side effect to be consumed by the view.
     */
    protected fun setEffect(builder: () -> SideEffect) {
        val effectValue = builder()
        // The builder runs synchronously; only delivery is deferred, and pending sends are
        // cancelled with viewModelScope.
        viewModelScope.launch { effectChannel.send(effectValue) }
    }
}
