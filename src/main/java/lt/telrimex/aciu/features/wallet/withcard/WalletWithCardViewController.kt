/*
 * Shows the saved wallet card's expiry date and digits, plus a menu that opens purchase history,
 * the FAQ and two confirmation dialogs, and hands every action to the injected WalletPresenter.
 * The fragment becomes the presenter's view in onStart and stops being it in onStop. Presenter
 * callbacks (showWalletCard, showCardAdded, showCardDeleted, showFaqUrl) therefore arrive only
 * while the screen is started. Every outcome that leaves the screen goes through
 * navigateWithDirections with a WalletWithCardDirections action.
 */
package lt.telrimex.aciu.features.wallet.withcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.ui.binding.MenuScreenBinding2
import javax.inject.Inject
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.features.result.success.SuccessDataHolder
import lt.telrimex.aciu.model.SettingDomainModel
import app.repository.SettingsApi
import app.wallet.WalletCardData
import app.wallet.WalletPresenter
import app.wallet.WalletView

class WalletWithCardViewController : WalletWithCardFragmentBase(), WalletView {

    @Inject
    lateinit var walletWithCardPresenter: WalletPresenter

    @Inject
    lateinit var navigator: SettingsApi

    /**
     * Nullable because the binding exists only between createContent and onDestroyView; the later
     * callbacks reach it through safe calls.
     */
    private var binding: MenuScreenBinding2? = null

    override val headerText: String get() {
        return resources.getString(R.string.walletWithCardHeader)
    }

    override fun shouldShowTopBar(): Boolean {
        return true
    }

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MenuScreenBinding2.inflate(inflater, container, false)
        // The non-null assertion cannot fail here, because the field was assigned on the line
        // above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each menu view is nullable in this binding, so a view missing from the inflated layout
        // simply gets no listener.
        binding?.apply {
            thirdMenuItem?.setOnClickListener { openPurchaseHistory() }
            firstMenuItem?.setOnClickListener { showRemoveCardDialog() }
            secondMenuItem?.setOnClickListener { walletWithCardPresenter.loadFaqUrl() }
            secondCard?.setOnClickListener { showBlockCardDialog() }
        }
    }

    private fun openPurchaseHistory() {
        navigateWithDirections(
            WalletWithCardDirections.actionWalletWithCardToPurchaseHistory()
        )
    }

    private fun showRemoveCardDialog() {
        // Because the dialog is not cancelable, back press and outside touches do nothing, and
        // only its two buttons close it.
        AlertDialog.Builder(requireActivity())
            .setCancelable(false)
            .setTitle(R.string.removeCardDialogTitle)
            .setMessage(requireActivity().getString(R.string.removeCardDialogMessage))
            .setPositiveButton(R.string.removeCardDialogConfirm) { _, _ ->
                walletWithCardPresenter.addCard()
            }
            .setNegativeButton(R.string.dialogCancel) { d, _ ->
                d.dismiss()
            }
            .create()
            .show()
    }

    private fun showBlockCardDialog() {
        // This dialog is built the same way as the other one, with its own texts and its own
        // presenter call on confirm.
        AlertDialog.Builder(requireActivity())
            .setCancelable(false)
            .setTitle(R.string.blockCardDialogTitle)
            .setMessage(requireActivity().getString(R.string.blockCardDialogMessage))
            .setPositiveButton(R.string.blockCardDialogConfirm) { _, _ ->
                walletWithCardPresenter.removeCard()
            }
            .setNegativeButton(R.string.dialogCancel) { d, _ ->
                d.dismiss()
            }
            .create()
            .show()
    }

    override val screenName: String get() = resources.getString(R.string.walletWithCardScreenName)

    override fun onDestroyView() {
        // The binding is cleared before super so the fragment does not keep the destroyed view
        // hierarchy alive.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Attaching and loading on each start refreshes the card whenever the screen becomes
        // visible again, for example after returning from the add-card flow.
        walletWithCardPresenter.view = this
        walletWithCardPresenter.loadCard(requireContext())
    }

    override fun onStop() {
        super.onStop()
        // The progress indicator is dismissed here because, once the view is detached, the
        // presenter has no view left to hide it.
        dismissProgress()
        walletWithCardPresenter.view = null
    }

    override fun showCardAdded() {
        navigateWithDirections(
            WalletWithCardDirections.actionWalletWithCardToAddCard()
        )
    }

    override fun showCardDeleted() {
        val successDear = SuccessDataHolder(
            headerRes = R.string.cardDeletedTitle,
            showCloseButton = true,
            fragmentResult = true
        )
        navigateWithDirections(
            WalletWithCardDirections.actionWalletWithCardToSuccess(successDear)
        )
    }

    override fun showWalletCard(walletCardData: WalletCardData) {
        // Texts come straight from the presenter's data; if the binding is already gone, both
        // assignments are skipped.
        binding?.subtitleText?.text = walletCardData.expiryDate
        binding?.footerText?.text = walletCardData.digits
    }

    override fun canNavigateBack(): Boolean {
        return true
    }

    override fun showFaqUrl(faqURL: SettingDomainModel) {
        // Only the setting's value is passed as the navigation argument to the help screen.
        navigateWithDirections(
            WalletWithCardDirections.actionWalletWithCardToWalletWithCardHelpViewController(faqURL.value)
        )
    }
}
