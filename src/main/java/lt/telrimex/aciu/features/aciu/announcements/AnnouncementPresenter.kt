/*
 * Loads at most one announcement from the repository and sends the user's accept or decline back
 * to it, driving the attached view. Subscriptions go into disposables from BasePresenter. The view
 * is read through view?, so results that arrive after it is cleared are dropped.
 */
package lt.telrimex.aciu.features.aciu.announcements

import app.injection.BasePresenter
import app.network.ErrorMessageResolver
import app.repository.AnnouncementsRepository
import java.util.NoSuchElementException
import lt.telrimex.app.R
import lt.telrimex.aciu.model.AnnouncementAction
import timber.log.Timber
class AnnouncementPresenter(
    private val announcementsRepository: AnnouncementsRepository,
    errorHandler: ErrorMessageResolver
) : BasePresenter<AnnouncementContract>(errorHandler) {

    fun loadAnnouncement() {
        // Without a view there is nowhere to show the result, so nothing is fetched.
        if (!hasView) {
            Timber.w("can't load, no view")
            return
        }

        // firstOrError keeps only the first emission, and a stream that completes empty fails with
        // NoSuchElementException.
        disposables.add(
            announcementsRepository.getAnnouncements()
                .firstOrError()
                .subscribe({
                    view?.showAnnouncement(it)
                }, {
                    // Any failure hides the view. NoSuchElementException is the ordinary "nothing
                    // to show" case, not reported through Timber.o.
                    view?.dismiss()
                    if (it is NoSuchElementException) {
                        Timber.d("no announcement to show")
                    } else {
                        Timber.e(it)
                    }
                })
        )
    }

    fun respondToAnnouncement(id: String, action: AnnouncementAction) {
        // The response message appears at subscription, and doFinally dismisses progress after
        // success, error or disposal. Only success hides the announcement.
        disposables.add(
            announcementsRepository.performAnnouncementAction(id, action)
                .doOnSubscribe { view?.showMessage(R.string.announcement_response_message) }
                .doFinally { view?.dismissProgress() }
                .subscribe(
                    {
                        view?.dismiss()
                    },
                    {
                        Timber.e(it)
                        view?.handleError(it, errorHandler.getErrorMessage(it))
                    }
                )
        )
    }
}
