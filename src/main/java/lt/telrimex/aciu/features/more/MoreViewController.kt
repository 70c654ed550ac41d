/*
 * A screen of six tappable cards that either navigate directly or hand the tap to a HomePresenter,
 * which answers through the HomeView callbacks implemented here. The presenter is attached as the
 * view only between onStart and onStop, and openHome is called right after attaching. The view
 * binding lives from createContent to onDestroyView, and every access goes through currentBinding.
 * Profile data arrives through showProfile and fills the title and subtitle. Failures are
 * forwarded to the enclosing home controller.
 */
package lt.telrimex.aciu.features.more

import app.auth2.AccountStore
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import formatting.CardNumberFormatter
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.features.profile.ProfileInfo
import lt.telrimex.aciu.features.result.failure.FailureType
import pager.PagerSlots
import app.restriction.PageChangeListener
import app.home.presenter.HomePresenter
import app.home.presenter.HomeView
import app.home.presenter.MoreFragmentDirections
import app.ui.binding.CardItemBinding
import app.network2.setInsetsListener

class MoreViewController : MoreFragmentBase(), HomeView, PageChangeListener {
    private var binding: CardItemBinding? = null
    /**
     * Throws NullPointerException if read before createContent or after onDestroyView, including
     * from a late insets callback.
     */
    private val currentBinding get() = binding!!

    /**
     * Both lateinit fields must be set before onStart or any click, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accountStore: AccountStore
    lateinit var morePresenter: HomePresenter

    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = CardItemBinding.inflate(inflater, container, false)
        val root = this.currentBinding.root
        return root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val currentBinding = this.currentBinding

        // Help and map shops navigate on their own; the other four only call the presenter, and no
        // navigation happens in their handlers.
        currentBinding.cardFourth.setOnClickListener { this.onRefreshClicked(it) }
        currentBinding.icon.setOnClickListener { this.onHelpClicked(it) }
        currentBinding.cardFifth.setOnClickListener { this.onProfileClicked(it) }
        currentBinding.cardSecond.setOnClickListener { this.onLogoutClicked(it) }
        currentBinding.cardFirst.setOnClickListener { this.onSettingsClicked(it) }
        currentBinding.cardThird.setOnClickListener { this.onMapShopsClicked(it) }
    }

    override fun onDestroyView() {
        // Cleared before super so the binding does not outlive the view hierarchy.
        this.binding = null
        super.onDestroyView()
    }

    /**
     * Page changes are ignored by this screen.
     */
    override fun onPageChanged(
        previousPage: Int?,
        currentPage: Int
    ) {
    }

    private fun onRefreshClicked(
        view: View
    ) {
        morePresenter.showMainScreen()
    }

    private fun onHelpClicked(
        view: View
    ) {
        val action = MoreFragmentDirections.actionMoreStartToMainWalletHelp()
        navigateWithDirections(action)
    }

    private fun onProfileClicked(
        view: View
    ) {
        morePresenter.onWalletClick(this)
    }

    private fun onLogoutClicked(
        view: View
    ) {
        morePresenter.checkRestriction()
    }

    private fun onSettingsClicked(
        view: View
    ) {
        morePresenter.checkLoyaltyRestriction()
    }

    private fun onMapShopsClicked(
        view: View
    ) {
        val action = MoreFragmentDirections.actionStartToMapShops()
        navigateWithDirections(action)
    }

    override fun showFailure(
        failureType: FailureType
    ) {
        // If no home controller is found, the failure is silently dropped; otherwise it is shown
        // against the offers pager slot index, not this screen's slot.
        val view = findHomeController(this)
        view?.showFailure(PagerSlots.OffersPagerSlot.index(), failureType)
    }

    override fun showWalletUnavailable() {
        val action = MoreFragmentDirections.actionMoreStartToShoppingListsFragment()
        navigateWithDirections(action)
    }

    override fun showContent() {
        val action = MoreFragmentDirections.actionMoreStartToProfileRootViewController()
        navigateWithDirections(action)
    }

    override fun showNavigationMenu() {
        // Nothing is shown here directly; the presenter is asked to load data.
        morePresenter.loadData()
    }

    override fun showScanAndGoUnavailable() {
        val action = MoreFragmentDirections.actionMoreStartToFeedbackFaqViewController()
        navigateWithDirections(action)
    }

    override val headerText: String get() {
        val text = resources.getString(R.string.moreHeaderTitle)
        return text
    }

    override val screenName: String get() {
        return getString(R.string.moreScreenName)
    }

    override fun applyInsetsPadding(
        view: View
    ) {
        // Keeps the content below the top inset
        view.setInsetsListener({ insets, v ->
            this.currentBinding.root.setPadding(0, insets.top, 0, 0)
        }, false)
    }

    override fun showProfile(
        profileInfo: ProfileInfo
    ) {
        // The card number is formatted before valueOrDefault decides whether to fall back to the
        // placeholder string.
        this.currentBinding.subtitle.text = this.morePresenter.valueOrDefault(CardNumberFormatter.format(profileInfo.cardNo), this.resources.getString(R.string.cardNumberPlaceholder))
        this.currentBinding.title.text = this.morePresenter.valueOrDefault(profileInfo.name, this.resources.getString(R.string.namePlaceholder))
    }

    override fun shouldShowTopBar(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
        // The view is set before openHome so that callbacks triggered by openHome can reach this
        // controller.
        morePresenter.view = this
        morePresenter.openHome()
    }

    override fun onStop() {
        super.onStop()
        // Detaching here means presenter callbacks arriving after onStop no longer reach a stopped
        // screen.
        morePresenter.view = null
    }

}
