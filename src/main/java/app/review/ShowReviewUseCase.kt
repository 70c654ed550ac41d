/*
 * Decides whether the rate-the-app prompt may be shown now. It combines usage counters and past
 * show times from ReviewPrefs with four threshold settings, then vetoes the prompt when the
 * scanner or check-in is visible, the hard-coded version is already marked, a shop transaction is
 * pending or a Scan-and-Go checkout is pending. canStartReview zips the first settings, data and
 * checkout values into a single Boolean. A true result has already written to the store, so
 * callers should act on it rather than ask again.
 */
package app.review

import app.repository.ScanAndGoApi
import app.repository.ShopTransactionService
import app.state.ActiveStatus
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle
import logging.Logger
import lt.telrimex.aciu.model.SettingDomainModel
import org.joda.time.DateTime
import app.scanner.QRVisibility
import settings.SettingsService

class ShowReviewUseCase(
    val reviewDataStore: ReviewPrefs,
    private val settingsUseCase: SettingsService,
    private val shopRepository: ShopTransactionService,
    private val scanAndGoRepository: ScanAndGoApi,
) {

    /**
     * Snapshot of the stored counters; showTimesInYear keeps only show times from the past year,
     * as epoch millis.
     */
    data class ReviewData(
        val appStartCount: Int,
        val mapOpenCount: Int,
        val filterOpenCount: Int,
        val showTimesInYear: Set<Long>,
        val appVersions: Set<String>
    )

    /**
     * Strictly later than now minus one year, so a show time one year and one day old returns
     * false and stops counting toward the yearly cap.
     */
    private fun isWithinLastYear(timestamp: Long): Boolean {
        val oneYearAgo = DateTime.now().plusYears(-1)
        return timestamp > oneYearAgo.millis
    }


    /**
     * combineLatest waits until all five store flows have emitted, then re-emits on any change;
     * canStartReview uses only the first result. A show-time string that is not a number makes
     * toLong throw, and the stream fails.
     */
    private fun observeReviewData(): Observable<ReviewData> {
        return Flowable.combineLatest(
            reviewDataStore.startCount,
            reviewDataStore.mapShowCount,
            reviewDataStore.filterCount,
            reviewDataStore.showTimes,
            reviewDataStore.reviewedVersions
        ) { appStartCount: Int, mapOpenCount: Int, filterOpenCount: Int, showTimes: Set<String>, appVersions: Set<String> ->
            val filteredShowTimesInYear = showTimes.map { it.toLong() }.filter { isWithinLastYear(it) }.toSet()
            ReviewData(appStartCount, mapOpenCount, filterOpenCount, filteredShowTimesInYear, appVersions)
        }.toObservable()
    }

    data class ReviewSettings(
        val appStartSettingValue: Int,
        val mapOpenValue: Int,
        val filterOpenValue: Int,
        val showPerYearValue: Int
    )

    /**
     * concat subscribes to the four lookups in turn, so toList keeps their order and indices 0 to
     * 3 map to app start, map open, filter open and shows per year. A lookup that completes empty
     * yields the default, and a non-integer value makes toInt throw.
     */
    private fun observeReviewSettings(): Observable<ReviewSettings> {
        val defaultValue = "10" // Default values for settings

        return Observable.concat(
            settingsUseCase.observeStoredSetting(SettingDomainModel.Name.REVIEW_APP_START)
                .defaultIfEmpty(SettingDomainModel(SettingDomainModel.Name.REVIEW_APP_START, defaultValue)),
            settingsUseCase.observeStoredSetting(SettingDomainModel.Name.REVIEW_MAP_OPEN)
                .defaultIfEmpty(SettingDomainModel(SettingDomainModel.Name.REVIEW_MAP_OPEN,defaultValue)),
            settingsUseCase.observeStoredSetting(SettingDomainModel.Name.REVIEW_FILTER_OPEN)
                .defaultIfEmpty(SettingDomainModel(SettingDomainModel.Name.REVIEW_FILTER_OPEN, defaultValue)),
            settingsUseCase.observeStoredSetting(SettingDomainModel.Name.REVIEW_SHOW_PER_YEAR)
                .defaultIfEmpty(SettingDomainModel(SettingDomainModel.Name.REVIEW_SHOW_PER_YEAR, defaultValue))
        ).toList().map { settings ->
            ReviewSettings(
                appStartSettingValue = settings[0].value.toInt(),
                mapOpenValue = settings[1].value.toInt(),
                filterOpenValue = settings[2].value.toInt(),
                showPerYearValue = settings[3].value.toInt()
            )
        }.toObservable()
    }

    /**
     * The threshold checks run only after every veto passes, and the store writes happen only when
     * the result is true.
     */
    fun canStartReview(): Single<Boolean> {
        val reviewSettings = observeReviewSettings()
        val reviewData = observeReviewData()

        // Runs the suspending checkout query as a Single, then converts it to an Observable so it
        // can join the zip.
        val scanAndGoActive = rxSingle {
            scanAndGoRepository.hasPendingCheckout()
        }.toObservable()
        // The settings stream emits once, so the zip yields at most one combined decision.
        val shouldStartReview = Observable.zip(
            reviewSettings,
            reviewData,
            scanAndGoActive
        ) { settings, data, isScanAndGo ->
            if(QRVisibility.visible) {
                Logger.appLogger.log("not showing review, scanner visible")
               return@zip false
            }

            if(ActiveStatus.active) {
                Logger.appLogger.log("not showing review, checkin visible")
                return@zip false
            }

            if(data.appVersions.contains("2.11.2")) {
                Logger.appLogger.log("not showing review, already shown for this version")
                return@zip false
            }

            if(shopRepository.hasPendingTransactions()) {
                Logger.appLogger.log("not showing review, transaction active")
                return@zip false
            }

            if(isScanAndGo) {
                Logger.appLogger.log("not showing review, ScanAndGo active")
                return@zip false
            }

            // For example, a limit of 10 with 10 shows in the past year blocks the prompt, because
            // the check uses >=.
            if (data.showTimesInYear.size >= settings.showPerYearValue) {
                Logger.appLogger.log("not showing review, times per year reached")
                return@zip false
            }

            val appStartNeeded = data.appStartCount >= settings.appStartSettingValue
            val mapOpenNeeded = data.mapOpenCount >= settings.mapOpenValue
            val filterOpenNeeded = data.filterOpenCount >= settings.filterOpenValue


            Logger.appLogger.log("app start needed count: %s, map open needed count: %s, filter open needed count: %s",
                settings.appStartSettingValue, settings.mapOpenValue, settings.filterOpenValue)

            Logger.appLogger.log("app start count: %d, map open count: %d, filter open count: %d",
                data.appStartCount, data.mapOpenCount, data.filterOpenCount)


            // Any one threshold suffices: with all limits at 10 and counts of 12 starts, 3 map
            // opens and 0 filter opens, the prompt shows and only the start counter is cleared.
            val shouldShow = appStartNeeded || mapOpenNeeded || filterOpenNeeded

            if (shouldShow) {
                // Marking the version here makes the earlier version check refuse every later
                // request.
                reviewDataStore.markVersionReviewed("2.11.2")
                reviewDataStore.recordShowTime(DateTime.now().millis.toString())

                if (appStartNeeded) {
                    reviewDataStore.clearStartCount()
                }
                if (mapOpenNeeded) {
                    reviewDataStore.clearMapShowCount()
                }
                if (filterOpenNeeded) {
                    reviewDataStore.clearFilterCount()
                }
            }

            return@zip shouldShow
        }

        // If the zip completes without an item, firstOrError signals an error instead of a
        // Boolean.
        return shouldStartReview.doOnSubscribe {
            Logger.appLogger.log("checking if user can start review")
        }.doOnNext {
            if (it) {
                Logger.appLogger.log("user should start review")
            }
        }.firstOrError()
    }
}
