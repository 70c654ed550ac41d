/*
 * Combines the stored currency setting with one month's savings statistics into a single result
 * object.
 */
package app.savings

import app.repository.SavingsStatisticsRepository
import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.SettingDomainModel
import lt.telrimex.aciu.model.UserSavingsStatistics
import settings.SettingsService

class SavingsStatisticsUseCase(
        private val userSavingStatisticsRepositoryImpl: SavingsStatisticsRepository,
        private val settingsUseCase: SettingsService
) {

    class SavingsResult(val currencySetting: SettingDomainModel, val userSavingsStatistics: UserSavingsStatistics)

    /**
     * zip pairs the nth currency emission with the nth statistics emission, so a result appears
     * only after both have emitted, and an error from either ends the stream.
     */
    fun getSavingsStatistics(month: Int, year: Int): Observable<SavingsResult> {
        return Observable.zip(settingsUseCase.observeStoredSetting(SettingDomainModel.Name.CURRENCY),
                userSavingStatisticsRepositoryImpl.getStatistics(month, year)
        ) { currencySetting: SettingDomainModel, userSavingsStatistics: UserSavingsStatistics ->
            SavingsResult(currencySetting, userSavingsStatistics)
        }
    }

}
