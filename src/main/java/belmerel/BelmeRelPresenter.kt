/*
 * Handles the promo screen's actions. A non-empty e-mail goes to the view's e-mail login. An empty
 * one fetches the direct-marketing settings and saves them with receipt agreement on and waiver
 * off. Skips and show times are written through BelmeRelDataStore and observed on the main thread.
 * Every subscription is added to disposables.
 */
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
		if (email.isEmpty()) {
			disposables.add(profileRepository.getDirectMarketing()
				.flatMap { response ->
					profileRepository.updateDirectMarketing(
						with(DirectMarketingRequest) { response.toRequest(emailReceiptWaiver = false, emailReceiptAgreement = true) }
					)
				}
				.doOnSubscribe { view?.showMessage(R.string.progressMessage) }
				.subscribe({
					// Progress started in doOnSubscribe is dismissed on both success and failure
					// before the view is told the outcome.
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
		disposables.add(
			belmeRelDataStore.fetchSkipCount()
				.observeOn(schedulerProvider.mainThread())
				.subscribe({ skipCount ->
					Timber.i("receipt promo skip count saved: %d", skipCount)
					view?.onSkipRecorded()
				}, {
					Timber.e(it)
					// The view gets the same callback whether or not the count was saved, so a
					// storage failure never blocks it.
					view?.onSkipRecorded()
				})
		)
	}
	
	fun recordShowTime() {
		disposables.add(belmeRelDataStore
			.recordShowTime(DateTime.now().millis)
			.observeOn(schedulerProvider.mainThread())
			.subscribe({ time ->
				Timber.i("receipt promo show time saved: %d", time)
			}, {
				// A failed timestamp write is only logged, and the view is not notified.
				Timber.e(it)
			}))
	}
}
