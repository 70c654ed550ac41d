/*
 * A variant of the promo screen with no email field, driven by the same BelmeRelPresenter and
 * BelmeRelView contract as the email version. The fragment is the presenter's view only between
 * onStart and onStop. Send always submits an empty string and close records a skip. The presenter
 * replies through onMarketingSaved, which opens a success screen, or onSkipRecorded, which pops
 * back or finishes the activity.
 */
package lt.telrimex.aciu.features.receipt.promo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import app.ui.binding.ScrollFormBinding2 as ScrollFormBinding
import app.network2.setInsetsListener
import app.network2.setLightStatusBar
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigate
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity
import lt.telrimex.aciu.features.result.success.SuccessDataHolder
import lt.telrimex.aciu.model.LoginType
import belmerel.BelmeRelPresenter
import belmerel.BelmeRelView
import app.success.SuccessControllerArgs

class BelmeRelFragment : BelmeRelBase(), BelmeRelView {
    lateinit var presenter: BelmeRelPresenter

    private var _binding: ScrollFormBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding
        get() = _binding!!

    override val screenName: String
        get() = getString(R.string.promo_toolbar_title)

    override fun applyInsetsPadding(view: View) {
        view.setInsetsListener({ insets, _ ->
            binding.coordinatorLayout.setPadding(0, insets.top, 0, insets.bottom)
        }, false)
    }

    private fun onCloseClicked(view: View) {
        presenter.recordSkip()
    }

    private fun onSendClicked(view: View) {
        // No address is collected here, so an empty string is always submitted and the presenter's
        // handling of it decides the outcome.
        presenter.submitEmail("")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = ScrollFormBinding.inflate(inflater)

        binding.textTwo.setOnClickListener(::onCloseClicked)
        binding.button.setOnClickListener(::onSendClicked)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        presenter.view = this
        presenter.recordShowTime()

        (requireActivity() as AppCompatActivity).setLightStatusBar(false)
    }

    override fun onStop() {
        super.onStop()
        presenter.view = null

        (requireActivity() as AppCompatActivity).setLightStatusBar(true)
    }

    override fun onMarketingSaved() {
        val successDataHolder: SuccessDataHolder =
            SuccessDataHolder(
                headerRes = R.string.promo_marketing_success_message,
                showCloseButton = true,
            )

        // No pop-up options are given, so this screen stays on the back stack under the success
        // screen, unlike in the email variant.
        val success = SuccessControllerArgs.Builder(successDataHolder).build()
        navigate(R.id.destination_success, success.toBundle())
    }

    // Intentionally empty on this screen.
    override fun showLoginWithEmail(
        source: String,
        loginType: LoginType,
    ) {
    }

    override fun onSkipRecorded() {
        // A false return means nothing was left to pop, so the activity is finished instead of
        // staying on this screen.
        if (!findNavController().popBackStack()) {
            BaseLoggedInActivity.setShowPin(false)
            BaseLoggedInActivity.setSkipAppStartSync(true)
            activity?.finish()
        }
    }
}
