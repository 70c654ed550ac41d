package lt.telrimex.aciu.features.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import androidx.viewpager2.widget.ViewPager2
import app.event.LoyaltyCardBlockEvent
import app.failure.FailureControllerArgs
import app.restriction.ActionListener
import app.restriction.HomePagerAdapter
import app.restriction.HomePresenter
import app.restriction.HomeView
import app.restriction.PageChangeListener
import app.ui.binding.ShowReviewUseCase
import events.EventBus
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import lt.telrimex.aciu.features.result.failure.FailureType
import lt.telrimex.aciu.features.aciu.AciuController
import lt.telrimex.aciu.features.scanner.ScannerActivity
import lt.telrimex.aciu.features.scanner.ScannerType
import lt.telrimex.aciu.features.sg.detect.SgShop
import lt.telrimex.aciu.features.shop.ShopType
import lt.telrimex.app.R
import pager.PagerSlots
import timber.log.Timber

/**
 * The logged-in home screen: five NavHost pages in a ViewPager2 (HomePagerAdapter) under the AppMenu bottom bar.
 * The shop and deposits items open the scanner activity first, and HomePresenter decides which page is shown.
 */
class HomeController : HomeFragmentBase(), HomeView {

    @Inject
    lateinit var presenter: HomePresenter

    override val screenName: String?
        get() = null

    private var binding: ShowReviewUseCase? = null
    private var pagerAdapter: HomePagerAdapter? = null

    /** Whether the user has a payment card; passed to the checkout page. */
    private var withCard = false
        set(value) { field = value; pagerAdapter?.withCard = value }   // the checkout page reads it when it is made

    private var previousPage: Int? = null

    /** The last page other than the deposits placeholder, where [resetHomeTab] returns. */
    private var lastContentPage = PagerSlots.ScannerPagerSlot.position

    /** A page asked for before the view existed, selected once it does. */
    private var requestedPage = -1

    /** Failures for pages whose NavHost did not exist yet, shown once it is created. */
    private val pendingFailures = mutableMapOf<Int, FailureType>()

    /** The pager's state while the view is gone (home under another main screen), for the next view. */
    private var viewState: Bundle? = null

    private var scannerOpen = false
    private var loyaltyBlockSubscription: Disposable? = null

    private val scannerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onScannerResult(result.resultCode, result.data)
        }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val previous = previousPage
            previousPage = position
            if (position != PagerSlots.ProfilePagerSlot.position) {
                lastContentPage = position
            }
            binding?.menu?.setSelectedIndex(position)
            dispatchPageChanged(previous, position)
        }
    }

    private val pageLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            if (f !is NavHostFragment) return
            val position = positionOf(f) ?: return
            pendingFailures.remove(position)?.let { showFailure(position, it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        childFragmentManager.registerFragmentLifecycleCallbacks(pageLifecycleCallbacks, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ShowReviewUseCase.inflate(inflater, container, false)
        this.binding = binding
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val state = savedInstanceState ?: viewState
        viewState = null
        val adapter = HomePagerAdapter(this, withCard, state)
        pagerAdapter = adapter
        // Pages change only through the menu and the presenter, never by swiping.
        binding.pager.isUserInputEnabled = false
        binding.pager.adapter = adapter
        binding.pager.registerOnPageChangeCallback(pageChangeCallback)
        binding.menu.menuItems = PagerSlots.menuItems()
        binding.menu.menuItemClickListener = { menuItem, index -> onMenuItemClicked(menuItem, index) }

        presenter.view = this
        val position = when {
            requestedPage != -1 -> requestedPage
            state != null -> state.getInt(STATE_POSITION, -1)
            else -> arguments?.getInt(ARG_POSITION, -1) ?: -1
        }
        requestedPage = -1
        if (position != -1) {
            selectPage(position)
        }
        presenter.onAttach(position)
        if (state == null) {
            presenter.resumeScanAndGo()
        }
    }

    override fun onStart() {
        super.onStart()
        loyaltyBlockSubscription = EventBus.subscribe(
            LoyaltyCardBlockEvent::class.java,
            object : EventBus.Listener<LoyaltyCardBlockEvent>() {
                override fun onEvent(t: LoyaltyCardBlockEvent) {
                    presenter.onLoyaltyCardBlocked(t)
                }
            }
        )
    }

    override fun onStop() {
        super.onStop()
        loyaltyBlockSubscription?.dispose()
        loyaltyBlockSubscription = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val state = viewState
        if (binding == null && state != null) outState.putAll(state) else savePagerState(outState)
    }

    private fun savePagerState(outState: Bundle) {
        pagerAdapter?.saveShopType(outState)
        binding?.let { outState.putInt(STATE_POSITION, it.pager.currentItem) }
    }

    override fun onDestroyView() {
        presenter.onDetach()
        presenter.view = null
        viewState = Bundle().also { savePagerState(it) }
        // The adapter stays on the pager: removing it would remove the pages, whose state the pager has saved.
        binding?.pager?.unregisterOnPageChangeCallback(pageChangeCallback)
        binding?.menu?.menuItemClickListener = null
        pagerAdapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        childFragmentManager.unregisterFragmentLifecycleCallbacks(pageLifecycleCallbacks)
        super.onDestroy()
    }

    private fun onMenuItemClicked(menuItem: PagerSlots, index: Int) {
        val scanAndGo = pagerAdapter?.getShopType() == ShopType.SCAN_AND_GO
        when {
            // A second tap on the shown page takes that page back to its top; the Pay page shows again what the
            // presenter decides (its restriction, the pending payment or the scanner).
            index == getSelectedPosition() && (scanAndGo || menuItem !is PagerSlots.ShopPagerSlot) -> dispatchAction(index)
            menuItem is PagerSlots.ShopPagerSlot || menuItem is PagerSlots.ScanGoPagerSlot -> {
                // A running Scan & Go trip is on the page already; otherwise the scanner opens first.
                if (scanAndGo) selectPage(index)
                else presenter.checkShopTimeSlot()
            }
            // Deposits open the voucher scanner, or show the restriction on the placeholder page.
            menuItem is PagerSlots.ProfilePagerSlot -> presenter.refreshMarketingConsent()
            else -> selectPage(index)
        }
    }

    private fun onScannerResult(resultCode: Int, data: Intent?) {
        scannerOpen = false
        val shopType = if (resultCode == Activity.RESULT_OK) data?.getParcelableExtra<ShopType>("flowType") else null
        when (shopType) {
            ShopType.CHECKOUT -> {
                onShopTypeSelected(ShopType.CHECKOUT)
                selectPage(PagerSlots.ShopPagerSlot.position)
            }
            ShopType.SCAN_AND_GO -> {
                pagerAdapter?.setSelectedShop(data?.getParcelableExtra<SgShop>("sgShop"))
                onShopTypeSelected(ShopType.SCAN_AND_GO)
                selectPage(PagerSlots.ScanGoPagerSlot.position)
            }
            // Cancelled, or a scan that does not continue on the shop page; a voucher that the deposits scanner
            // added (RESULT_OK) changes the balances My Aciu shows.
            null -> {
                if (resultCode == Activity.RESULT_OK) findNavHost(PagerSlots.ScannerPagerSlot.position)?.childFragmentManager
                    ?.fragments?.filterIsInstance<AciuController>()?.forEach { it.refresh() }
                presenter.handleScannerShown()
            }
        }
    }

    private fun launchScanner(intent: Intent) {
        if (scannerOpen) {
            Timber.w("scanner already open, skipping")
            return
        }
        scannerOpen = true
        scannerLauncher.launch(intent)
    }

    /** Tells every page fragment that listens for it that the shown page changed. */
    private fun dispatchPageChanged(previous: Int?, current: Int) {
        val count = pagerAdapter?.itemCount ?: return
        for (position in 0 until count) {
            findNavHost(position)?.childFragmentManager?.fragments
                ?.filterIsInstance<PageChangeListener>()
                ?.forEach { it.onPageChanged(previous, current) }
        }
    }

    /** Pops the page back to its first screen; when it is there already, that screen handles the tap. */
    private fun dispatchAction(position: Int) {
        val navHost = findNavHost(position) ?: return
        val navController = navHost.navController
        val startId = navController.graph.startDestinationId
        if (navController.currentDestination?.id != startId) {
            navController.popBackStack(startId, false)
        } else {
            (navHost.childFragmentManager.primaryNavigationFragment as? ActionListener)?.onAction()
        }
    }

    /** The pager position of a page's NavHost, from the "f" + item id tag FragmentStateAdapter gives it. */
    private fun positionOf(fragment: Fragment): Int? {
        val adapter = pagerAdapter ?: return null
        return (0 until adapter.itemCount).firstOrNull { "f" + adapter.getItemId(it) == fragment.tag }
    }

    /** The NavHost of the page at [slot], or null while that page is not created. */
    fun findNavHost(slot: Int): NavHostFragment? {
        val adapter = pagerAdapter ?: return null
        if (slot !in 0 until adapter.itemCount) return null
        return childFragmentManager.findFragmentByTag("f" + adapter.getItemId(slot)) as? NavHostFragment
    }

    fun getSelectedPosition(): Int = binding?.pager?.currentItem ?: 0

    /** Opens the scanner with a code to go on with, as the Scan & Go checkout does. */
    fun openScanner(code: String?, scannerType: ScannerType) {
        launchScanner(
            ScannerActivity.createIntent(requireContext(), scannerType, false)
                .putExtra(EXTRA_CODE, code)
        )
    }

    /** Picks what the shop page shows: the checkout or Scan & Go. */
    fun onShopTypeSelected(shopType: ShopType) {
        val adapter = pagerAdapter ?: return
        if (adapter.getShopType() != shopType) {
            adapter.setShopType(shopType)
            // The shop page's id changed, so the adapter drops the old page and creates the new one.
            adapter.notifyDataSetChanged()
        }
    }

    fun selectShop(shopType: ShopType) {
        onShopTypeSelected(shopType)
    }

    /** Selects a page addressed by the ids of pager.ScannerPagerSlot, which are page positions. */
    fun selectPage2(position: Int) {
        selectPage(position)
    }

    /** Takes the My Aciu page back to its first screen. */
    fun refreshAciuPage() {
        val navController = findNavHost(PagerSlots.ScannerPagerSlot.position)?.navController ?: return
        navController.popBackStack(navController.graph.startDestinationId, false)
    }

    /** Leaves the deposits placeholder for the page shown before it. */
    fun resetHomeTab() {
        selectPage(lastContentPage)
    }

    fun setBottomNavVisible(visible: Boolean) {
        val binding = binding ?: return
        binding.menu.isVisible = visible
        binding.contentView.updatePadding(
            bottom = if (visible) resources.getDimensionPixelSize(R.dimen.app_menu_bar_height) else 0
        )
    }

    override fun showFailure(position: Int, type: FailureType) {
        val navController = findNavHost(position)?.navController
        if (navController == null) {
            pendingFailures[position] = type
            return
        }
        val args = FailureControllerArgs.Builder().setType(type).build()
        // a failure shown again replaces the one on top rather than stacking on it
        navController.navigate(R.id.error, args.toBundle(), navOptions { launchSingleTop = true })
    }

    override fun selectPage(position: Int) {
        val binding = binding
        if (binding == null) {
            requestedPage = position
            return
        }
        binding.pager.setCurrentItem(position, false)
        binding.menu.setSelectedIndex(position)
    }

    override fun trySelectPage(position: Int): Boolean {
        val count = pagerAdapter?.itemCount ?: return false
        if (position !in 0 until count) return false
        selectPage(position)
        return true
    }

    override fun showCardState(withCard: Boolean) {
        this.withCard = withCard
    }

    override fun hideProgress() {
        dismissProgress()
    }

    override fun showScanner(withCard: Boolean, scannerType: ScannerType) {
        this.withCard = withCard
        launchScanner(ScannerActivity.createIntent(requireContext(), scannerType, false))
    }

    override fun showTab(item: Int) {
        selectPage(item)
    }

    /** Opens the deposit voucher scanner, on its terms first while the deposit rules are not agreed. */
    override fun setRulesAgreed(qr: Boolean) {
        launchScanner(ScannerActivity.createIntent(requireContext(), ScannerType.DEPOSITS_SCANNER, !qr))
    }

    companion object {
        /** Optional argument: the page to open on; without it home opens on My Aciu. */
        const val ARG_POSITION = "position"
        private const val STATE_POSITION = "home_position"
        private const val EXTRA_CODE = "code"
    }
}
