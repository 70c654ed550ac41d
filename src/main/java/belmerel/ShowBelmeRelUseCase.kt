package belmerel

import app.repository.ProfileApi
import io.reactivex.rxjava3.core.Single
import lt.telrimex.aciu.model.SettingDomainModel
import org.joda.time.DateTime
import settings.SettingsService
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Decides at app start whether the e-receipt promo is due: e-receipts must be offered by the server and not yet
 * agreed to, and the show interval (the rare one once the promo was skipped often enough) must have passed since it
 * was last shown. A profile without an e-mail gets the promo with the e-mail entry.
 */
class ShowBelmeRelUseCase(
	private val profileRepository: ProfileApi,
	private val belmeRelDataStore: BelmeRelDataStore,
	private val settingsUseCase: SettingsService,
) {

	/** The setting's whole-number value, or the default when it is missing or not a number. */
	private fun intSetting(name: SettingDomainModel.Name, default: Int): Single<Int> =
		settingsUseCase.observeStoredSetting(name)
			.map { it.value.toIntOrNull() ?: default }
			.first(default)

	/**
	 * True when the promo was never shown, or when more days than the interval have passed since it was. The rare
	 * interval applies once the skip count reached the rare threshold.
	 */
	private fun isShowDue(): Single<Boolean> =
		Single.zip(
			belmeRelDataStore.skipCountFlow.first(0),
			belmeRelDataStore.lastShowTimeFlow.first(-1L),
			intSetting(SettingDomainModel.Name.RECEIPT_PROMO_SHOW_INTERVAL, DEFAULT_SHOW_INTERVAL_DAYS),
			intSetting(SettingDomainModel.Name.RECEIPT_PROMO_RARE_SHOW_INTERVAL, DEFAULT_RARE_SHOW_INTERVAL_DAYS),
			intSetting(SettingDomainModel.Name.RECEIPT_PROMO_RARE_SHOW_THRESHOLD, DEFAULT_RARE_SHOW_THRESHOLD),
		) { skipCount, lastShowTime, showInterval, rareShowInterval, rareShowThreshold ->
			if (lastShowTime < 0) {
				true
			} else {
				val intervalDays = if (skipCount >= rareShowThreshold) rareShowInterval else showInterval
				DateTime.now().millis - lastShowTime >= TimeUnit.DAYS.toMillis(intervalDays.toLong())
			}
		}

	/**
	 * Never fails: any error gives NONE, so the other app start prompts still get their turn.
	 */
	fun getBelmeRelResult(): Single<BelmeRelResult> =
		profileRepository.getEReceiptAgreement()
			.flatMap { agreement ->
				if (!agreement.enabled) {
					Single.just(BelmeRelResult.NONE)
				} else {
					profileRepository.getDirectMarketing().firstOrError().flatMap { marketing ->
						if (marketing.emailReceiptAgreement) {
							Single.just(BelmeRelResult.NONE)
						} else {
							isShowDue().flatMap { due ->
								if (!due) {
									Single.just(BelmeRelResult.NONE)
								} else {
									profileRepository.getCurrentProfile()
										.map { profile ->
											if (profile.email.isNullOrEmpty()) BelmeRelResult.SHOW_PROMO_WITH_EMAIL
											else BelmeRelResult.SHOW_PROMO
										}
										.first(BelmeRelResult.SHOW_PROMO_WITH_EMAIL)
								}
							}
						}
					}
				}
			}
			.onErrorReturn { error ->
				Timber.e(error)
				BelmeRelResult.NONE
			}

	companion object {
		const val DEFAULT_SHOW_INTERVAL_DAYS = 7
		const val DEFAULT_RARE_SHOW_INTERVAL_DAYS = 30
		const val DEFAULT_RARE_SHOW_THRESHOLD = 3
	}
}
