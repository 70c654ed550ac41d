/*
 * Reports whether the stored FEATURE_SCAN_AND_GO setting equals "1", reading it once from
 * SettingsService and turning the reactive result into a suspending answer.
 */
package app.feature

import app.network2.toDeferredFirstOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lt.telrimex.aciu.model.SettingDomainModel
import settings.SettingsService

class FeatureManager(
    private val settingsUseCase: SettingsService
) {
    companion object {
        private const val FEATURE_ENABLED_VALUE = "1"
    }

    suspend fun isScanAndGoEnabled(): Boolean = withContext(Dispatchers.Main) {
        val name = SettingDomainModel.Name.FEATURE_SCAN_AND_GO
        // An empty or failing read is replaced by "1", so the feature counts as enabled; only a
        // stored value other than "1" disables it.
        val enabled = settingsUseCase.observeStoredSetting(name)
            .defaultIfEmpty(SettingDomainModel(name, FEATURE_ENABLED_VALUE))
            .onErrorReturnItem(SettingDomainModel(name, FEATURE_ENABLED_VALUE))
            .map { it.value == FEATURE_ENABLED_VALUE }
            .toDeferredFirstOrNull(this)
            .await()

        // A null result from the deferred is read as disabled.
        enabled ?: false
    }
}
