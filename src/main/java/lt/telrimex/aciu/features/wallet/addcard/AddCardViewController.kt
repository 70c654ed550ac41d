/*
 * Shows a two-item menu for adding a wallet card. The first item navigates to card entry and
 * passes on the cardId argument; the last item asks the injected WalletFaqPresenter to load a FAQ
 * URL. The presenter has this controller as its FaqView, and the click listeners are set, only
 * between onStart and onStop. When the presenter answers through showFaqUrl, the screen navigates
 * to the card help web view with that URL.
 */
package lt.telrimex.aciu.features.wallet.addcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.MenuScreenBinding
import faq.FaqFragmentArgs
import faq.FaqView
import faq.WalletFaqPresenter
import javax.inject.Inject
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.model.SettingDomainModel

class AddCardViewController :
    AddCardControllerHilt(), FaqView {

    @Inject
    lateinit var addCardPresenter: WalletFaqPresenter

    /**
     * Boolean flag read from FaqFragmentArgs in createContent and passed unchanged to the
     * enter-card action; it stays false until the content is created.
     */
    private var cardId: Boolean = false

    override val headerText: String get() = resources.getString(R.string.add_card_header)

    override val screenName: String get() = resources.getString(R.string.add_card_screen_name)

    public override fun shouldShowTopBar(): Boolean = true

    override fun canNavigateBack(): Boolean = true

    private var binding: MenuScreenBinding? = null

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        cardId = FaqFragmentArgs.fromBundle(requireArguments()).cardId
        binding = MenuScreenBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        addCardPresenter.view = this
        // Listeners are set here rather than at inflation, so taps are handled only while the
        // presenter has this view attached.
        setClickListeners()
    }

    override fun onStop() {
        super.onStop()
        // Cleared before the view is detached, so a tap cannot reach the presenter after it loses
        // its view.
        clearClickListeners()
        addCardPresenter.view = null
    }

    private fun clearClickListeners() {
        binding?.lastMenuItem?.setOnClickListener(null)
        binding?.firstMenuItem?.setOnClickListener(null)
    }

    private fun setClickListeners() {
        binding?.lastMenuItem?.setOnClickListener {
            onAddCardClick(it)
        }
        binding?.firstMenuItem?.setOnClickListener {
            onEnterCardClick(it)
        }
    }

    private fun onEnterCardClick(it: View) {
        navigateWithDirections(AddCardDirections.actionWalletAddCardToEnterCard(cardId))
    }

    private fun onAddCardClick(it: View) {
        addCardPresenter.loadFaqUrl()
    }

    /**
     * Callback from the presenter; only the setting's value is forwarded, as the URL for the help
     * screen.
     */
    override fun showFaqUrl(faqURL: SettingDomainModel) {
        navigateWithDirections(AddCardDirections.actionWalletAddCardToWalletCardHelpViewController(faqURL.value))
    }
}
