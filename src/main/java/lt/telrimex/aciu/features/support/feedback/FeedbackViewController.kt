/*
 * Shows a feedback page with an underlined support phone link and a retry button. The link is
 * enabled only during opening hours. Clicking it calls the presenter's callPhone. The presenter is
 * attached only between onStart and onStop. showPhoneNumber, the PhoneView callback, starts
 * dialing and sends any failure to handleError. The retry button runs onRetry, which the host
 * assigns.
 */
package lt.telrimex.aciu.features.support.feedback

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import app.phone.PhonePresenter
import app.phone.PhoneView
import app.ui.binding.FeedbackBinding
import util.dialPhoneNumber
import lt.telrimex.app.R
import java.util.Calendar
import javax.inject.Inject

@AndroidEntryPoint
class FeedbackViewController : HiltFeedbackViewController(), PhoneView {

    @Inject
    lateinit var feedbackViewPresenter: PhonePresenter

    private var _binding: FeedbackBinding? = null
    private val binding get() = _binding!!

    /**
     * Uses the device's local hour with an inclusive range, so 21:59 counts as open and 22:00 does
     * not. It is checked only in onViewCreated, so the link's state does not change while the view
     * stays open.
     */
    private fun isWithinOpeningHours(): Boolean {
        val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        return currentHour in 8..21
    }

    override val headerText get() = getString(R.string.feedbackTitle)

    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FeedbackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun shouldShowTopBar() = false

    override fun showPhoneNumber(phoneNumber: String) {
        // On failure, the throwable is passed to handleError together with the call error message.
        requireActivity().dialPhoneNumber(phoneNumber) { throwable ->
            handleError(throwable, getString(R.string.callErrorMessage))
        }
    }

    override val screenName: String
        get() = getString(R.string.feedbackTag)

    override fun onDestroyView() {
        // Cleared before super, so any binding access after this point throws.
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        feedbackViewPresenter.view = this
    }

    override fun onStop() {
        super.onStop()
        feedbackViewPresenter.view = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The support number is substituted into the call format string.
        val text = String.format(
            getString(R.string.callPhoneFormat),
            getString(R.string.supportPhoneNumber)
        )
        val content = SpannableString(text)
        // The underline covers the whole text, from index 0 to its length.
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        binding.phoneLink.text = content
        binding.phoneLink.setEnabled(isWithinOpeningHours())
        binding.phoneLink.setOnClickListener { feedbackViewPresenter.callPhone() }

        binding.retryButton.setOnClickListener { onRetry() }
    }

    /**
     * Defaults to a no-op until the host assigns a callback after constructing this fragment.
     */
    var onRetry: () -> Unit = {}

    companion object
}
