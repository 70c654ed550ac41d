/*
 * Shows a button bar that asks how the user feels about the app and routes each answer. The
 * positive button records a dislike and emits an open-screen event for the mobile feedback screen.
 * The negative button records a like and starts the Google Play in-app review on the host
 * activity. Every button first leaves this screen through popOrFinish.
 */
package lt.telrimex.aciu.features.review

import app.analytics.RatingFormEvents
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.google.android.play.core.review.ReviewManagerFactory
import app.ui.binding.ButtonBarBinding
import events.OpenScreenEvent
import logging.Logger.AppLogger
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.BaseFragment
import lt.telrimex.aciu.model.OpenScreen
import app.notification.OpenScreenWithData
import analytics.AnalyticsTracker
import app.util2.CrashReporter

class ReviewController : BaseFragment() {
    private var binding: ButtonBarBinding? = null

    override val screenName: String get() {
        return getString(R.string.reviewScreenName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ButtonBarBinding.inflate(inflater, container, false)
        // The non-null assertion holds because binding was assigned on the previous line; the
        // click listeners below use safe calls instead.
        return binding!!.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dislike path: leave the screen, log the rating event, then ask for the feedback screen
        // through an analytics event that carries empty extra data.
        binding?.positiveButton?.setOnClickListener {
            popOrFinish()
            tracker.onEvent(RatingFormEvents.ratingFormDislike())
            AnalyticsTracker.track(
                OpenScreenEvent(
                    OpenScreenWithData(
                        OpenScreen.MOBILE_FEEDBACK,
                        ""
                    )
                )
            )
        }
        // Like path: the review flow is started after popOrFinish, using the activity resolved at
        // that moment.
        binding?.negativeButton?.setOnClickListener {
            tracker.onEvent(RatingFormEvents.ratingFormLike())
            popOrFinish()
            requestInAppReview(requireActivity())
        }
        binding?.titleView?.setOnClickListener {
            popOrFinish()
        }
    }

    /**
     * Runs in two asynchronous stages: requestReviewFlow yields a ReviewInfo, and launchReviewFlow
     * shows it. A failure at either stage is sent to the crash reporter and logged. The complete
     * listener still runs after a failure, so an unsuccessful first stage also writes a warning
     * and never launches the flow.
     */
    private fun requestInAppReview(activity: Activity) {
        AppLogger.log("startGooglePlayReview")
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnFailureListener {
            CrashReporter.recordException(it)
            AppLogger.logError(it)
        }.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                manager.launchReviewFlow(activity, reviewInfo).addOnFailureListener {
                    CrashReporter.recordException(it)
                    AppLogger.logError(it)
                }.addOnCompleteListener { _ ->
                    AppLogger.log("request review finished")
                }
            } else {
                AppLogger.warn("request review error")
            }
        }
    }

    /**
     * If the back stack has nothing to pop, for example when this is the graph's only destination,
     * the whole host activity is finished.
     */
    private fun popOrFinish() {
        val result = findNavController().popBackStack()
        if (!result) {
            requireActivity().finish()
        }
    }
}
