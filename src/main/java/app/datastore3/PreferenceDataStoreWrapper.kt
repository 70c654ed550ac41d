package app.datastore3

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow

/**
 * Reads pass straight to the delegate; only updates are changed, so that their result is frozen.
 */
internal class PreferenceDataStoreWrapper(
        private val delegate: DataStore<PreferencesBase>
) : DataStore<PreferencesBase> {
    override val data: Flow<PreferencesBase>
        get() = delegate.data
    override suspend fun updateData(transform: suspend (t: PreferencesBase) -> PreferencesBase): PreferencesBase {
        return delegate.updateData { current ->
            // The transformed result must be mutable preferences; it is frozen before being stored
            transform.invoke(current).apply { (this as MutablePreferences).freeze() }
        }
    }
}
