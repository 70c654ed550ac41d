/*
 * Shows a close button and a text built from a card-number label and the profile's formatted card
 * number, or a placeholder when none is usable. The view binding lives only from onCreateView to
 * onDestroyView, and getBinding must not be read outside that window. onStart makes this fragment
 * the HomePresenter's view and calls openHome, and onStop detaches it. The presenter then calls
 * back: showNavigationMenu asks it to loadData, and showProfile fills the text.
 */
package lt.telrimex.aciu.features.wallet.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ui.binding.ActionButtonsBinding
import formatting.CardNumberFormatter
import app.home.presenter.HomePresenter
import app.home.presenter.HomeView
import javax.inject.Inject
import lt.telrimex.app.R
import lt.telrimex.aciu.features.profile.ProfileInfo
import lt.telrimex.aciu.features.result.failure.FailureType

class HelpViewController : HelpFragmentBase(), HomeView {

    @Inject
    lateinit var morePresenter: HomePresenter

    /**
     * Non-null only while the view exists; getBinding's !! throws a NullPointerException if it is
     * read before onCreateView or after onDestroyView.
     */
    private var binding: ActionButtonsBinding? = null
    private val getBinding: ActionButtonsBinding
        get() = binding!!


    override val screenName: String
        get() = resources.getString(R.string.helpScreenName)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ActionButtonsBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment keeps no reference to a destroyed view hierarchy
        // while it sits on the back stack.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The view is attached before openHome so that callbacks the presenter makes in response
        // can reach this fragment.
        morePresenter.view = this
        morePresenter.openHome()
    }

    override fun onStop() {
        super.onStop()
        // Detached to match the attach in onStart, so the presenter holds no reference to a
        // stopped fragment.
        morePresenter.view = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding.closeButton.setOnClickListener {
            findNavController().popBackStack()
        }
    }


    override fun showNavigationMenu() {
        // This presenter callback is answered by asking the same presenter to loadData.
        morePresenter.loadData()
    }


    override fun showProfile(profileInfo: ProfileInfo) {
        val defaultCardNumber = resources
            .getString(R.string.cardNumberPlaceholder)
        // The label and the value are joined by a newline, giving two lines; valueOrDefault
        // chooses between the formatted card number and the placeholder string.
        getBinding.primaryText
            .text = String.format(
            "%s\n%s",
            getString(R.string.cardNumberLabel),
            morePresenter.valueOrDefault(
                CardNumberFormatter.format(
                    profileInfo.cardNo
                ), defaultCardNumber
            )
        )
    }

    override fun showFailure(failureType: FailureType) {
    }

    override fun showWalletUnavailable() {
    }

    override fun showContent() {
    }

    override fun showScanAndGoUnavailable() {
    }
}
