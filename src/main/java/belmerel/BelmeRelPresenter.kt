package belmerel

import app.injection.BasePresenter
import app.network.ErrorMessageResolver
import app.repository.ProfileApi
import app.scheduler.SchedulerProvider
import lt.telrimex.app.StringRes
import lt.telrimex.aciu.model.LoginType
import lt.telrimex.aciu.model.request.DirectMarketingRequest
import org.joda.time.DateTime
import pb.a_2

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
				.A { view?.showMessage(StringRes.progressMessage) }
				.p0({
					view?.dismissProgress()
					view?.onMarketingSaved()
				}, {
					a_2.a.o(it)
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
					a_2.a.i("receipt promo skip count saved: %d", skipCount)
					view?.onSkipRecorded()
				}, {
					a_2.a.o(it)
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
				a_2.a.i("receipt promo show time saved: %d", time)
			}, {
				a_2.a.o(it)
			}))
	}
}
