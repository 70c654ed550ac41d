package belmerel

import app.injection.BasePresenter
import app.network.ErrorMessageResolver
import app.repository.ProfileApi
import app.scheduler.SchedulerProvider
import lt.telrimex.app.R
import lt.telrimex.aciu.model.LoginType
import lt.telrimex.aciu.model.request.DirectMarketingRequest
import org.joda.time.DateTime
import timber.log.Timber
class BelmeRelPresenter(
	private val profileRepository: ProfileApi,
	private val belmeRelDataStore: BelmeRelDataStore,
	private val schedulerProvider: SchedulerProvider,
	errorHandler: ErrorMessageResolver
) : BasePresenter<BelmeRelView>(errorHandler) {
	
	/** Opens the e-mail login, or updates direct marketing when no e-mail is given */
	fun submitEmail(email: String) {
		// An empty e-mail skips login: the current marketing settings are fetched and saved back
		// with snail mail off and EU receipts on.
		if (email.isEmpty()) {
			disposables.a(profileRepository.directMarketing
				.L { response ->
					profileRepository.updateDirectMarketing(
						with(DirectMarketingRequest) { response.toRequest(enabledSnailMail = false, receiptsEU = true) }
					)
				}
				.A { view?.showMessage(R.string.progressMessage) }
				.p0({
					view?.dismissProgress()
					view?.onMarketingSaved()
				}, {
					Timber.e(it)
					view?.dismissProgress()
					view?.handleError(it, errorHandler.getErrorMessage(it))
				})
			)
		} else {
			view?.showLoginWithEmail(email, LoginType.EMAIL)
		}
	}
	
	fun recordSkip() {
		disposables.a(
			belmeRelDataStore.fetchSkipCount()
				.F({ skipCount ->
					Timber.i("receipt promo skip count saved: %d", skipCount)
					view?.onSkipRecorded()
				}, {
					Timber.e(it)
					// Also called on failure, so a failed save never leaves the view waiting.
					view?.onSkipRecorded()
				})
		)
	}
	
	fun recordShowTime() {
		// Stored as epoch milliseconds; lastShowTimeFlow reports -1 until this has run once.
		disposables.a(belmeRelDataStore
			.recordShowTime(DateTime.now().millis)
			.e(schedulerProvider.mainThread())
			.F({ time ->
				Timber.i("receipt promo show time saved: %d", time)
			}, {
				Timber.e(it)
			}))
	}
}
