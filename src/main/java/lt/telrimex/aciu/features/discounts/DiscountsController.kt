/*
 * Shows a paged two-column grid of discount offers under a banner and a category/search header,
 * backed by an activity-scoped view model. setupRecycler builds the adapters and stacks them into
 * one ConcatAdapter, and the observe methods push view model LiveData into those adapters. A
 * category or search change rebuilds the view model's paging flow and then restarts collection
 * through initOffersObserver. Offers are collected only when the parent tab or pager page is the
 * discounts slot. The binding and adapters exist only between onCreateView and onDestroyView, so
 * their getters throw outside that span.
 */
package lt.telrimex.aciu.features.discounts

import app.offers.ui.BannerAdapter
import app.offers.ui.CategoryFilterAdapter
import app.offers.ui.LoadStateFooterAdapter
import app.offers.ui.LoadingAdapter
import app.offers.ui.PlaceholderAdapter
import app.offers.ui.ViewType
import app.analytics.PromotionsEvents
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appearance.DiscountOfferAppearance
import details.OfferDetailsOptions
import app.ui.binding.OffersListBinding
import app.network2.setInsetsListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger.AppLogger
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.aciu.model.Banner
import lt.telrimex.aciu.model.OfferInfo
import pager.CardPagerSlot
import review.showReview
import shoppinglist.ShoppingListsSheet
import app.restriction.ActionListener
import app.restriction.PageChangeListener
import app.util2.hideKeyboard

class DiscountsController : DiscountsHiltFragment(), PageChangeListener, CheckoutConfirmDialog.OnOfferClickListener,
    ActionListener {

    companion object {}

    /**
     * Must be assigned before onStart, or the lateinit access there throws; it is attached in
     * onStart, detached in onStop and reset on every resume.
     */
    lateinit var discountsTracker: DiscountsScrollTracker

    /**
     * Null outside the view's lifetime; set in onCreateView or setupRecycler and cleared in
     * onDestroyView.
     */
    private var binding: OffersListBinding? = null
    private var offersAdapter: CheckoutConfirmDialog? = null
    private var bannerAdapter: BannerAdapter? = null
    private var filtersAdapter: CategoryFilterAdapter? = null
    private var concatAdapter: ConcatAdapter? = null
    /**
     * Keeps a single collector of the paging flow; it is cancelled before a new one starts.
     */
    private var offersJob: Job? = null
    /**
     * The pending debounced search; each new search text cancels it.
     */
    private var searchJob: Job? = null

    /**
     * Scoped to the activity, so the same instance and its selectedCategories outlive this view
     * and are shared with other fragments of that activity.
     */
    private val viewModel: DiscountsViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )

    /**
     * These three live as long as the fragment, not the view, so they survive view recreation.
     */
    private val loadStateAdapter = LoadStateFooterAdapter()
    private val progressAdapter = LoadingAdapter()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The !! throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun getBinding() = binding!!
    private fun getOffersAdapter(): CheckoutConfirmDialog = offersAdapter!!
    private fun getBannerAdapter(): BannerAdapter = bannerAdapter!!
    private fun getFiltersAdapter(): CategoryFilterAdapter = filtersAdapter!!
    private fun getConcatAdapter(): ConcatAdapter = concatAdapter!!

    /**
     * Position 0 is the placeholder row at the head of the concat adapter, so this is true only
     * when the list is scrolled fully to the top.
     */
    private fun isAtTop(): Boolean {
        val layoutManager = getBinding().offersList.layoutManager as GridLayoutManager
        return layoutManager.findFirstVisibleItemPosition() == 0
    }

    /**
     * Runs in the view lifecycle scope, so collection also stops when the view is destroyed.
     * collectLatest drops an unfinished submitData when newer PagingData arrives. Call this after
     * rebuildPagingFlow so the new flow is the one collected.
     */
    private fun initOffersObserver() {
        offersJob?.cancel()
        offersJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getPagingFlow().collectLatest {
                getOffersAdapter().submitData(it)
            }
        }
    }

    /**
     * Only replaces the flow in the view model; every caller here follows it with
     * initOffersObserver, otherwise the old flow would keep feeding the adapter.
     */
    private fun resetOffers() {
        AppLogger.log("reset offers")
        viewModel.rebuildPagingFlow()
    }

    private fun observeBanners() {
        viewModel.banners.observe(viewLifecycleOwner) { banners ->
            getBannerAdapter().setBanners(listOf(banners))
        }
    }

    private fun observeFilters() {
        viewModel.offerCategories.observe(viewLifecycleOwner) { categories ->
            getBinding().filter.setFilterItems(categories!!)
            getBinding().filter.setSelectedCategories(viewModel.selectedCategories)
        }
        viewModel.keyword.observe(viewLifecycleOwner) {
            getFiltersAdapter().setSearchText(it!!)
        }
        // Updates the header chips and the view model selection before rebuilding the paging flow
        // and restarting collection.
        getBinding().filter.setFilterButtonOnClick {
            tracker.onEvent(PromotionsEvents.promotionsFilterClick())
            getFiltersAdapter().setCategories(it)
            viewModel.onCategoriesSelected(it, requireActivity().getString(R.string.categories_label))
            resetOffers()
            initOffersObserver()
        }
    }

    private fun observeEvents() {
        viewModel.refreshEvents.observe(viewLifecycleOwner) {
            if (it.getContentIfNotHandled() != null) {
                AppLogger.log("refresh event")
                // Reloads the current paging source without rebuilding the flow, unlike
                // resetOffers.
                getOffersAdapter().refresh()
            }
        }
        viewModel.errorStateFlow.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { errorState ->
                handleError(errorState.throwable, errorState.message)
            }
        }
        viewModel.loadingState.observe(viewLifecycleOwner) { state ->
            state.getContentIfNotHandled()?.let {
                setLoaderVisible(it.loading)
            }
        }
    }

    private fun observeNavigation() {
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is DiscountsEvent.OpenBanner -> openBannerLink(event.banner)
                is DiscountsEvent.Error -> handleError(event.throwable, event.message)
                DiscountsEvent.OpenReview -> showReview()
            }
        }
    }

    /**
     * The touch listener below never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecycler() {
        getBinding().offersList.apply {
            layoutManager = GridLayoutManager(
                context,
                2,
                RecyclerView.VERTICAL,
                false
            ).apply {
                // Offers take one column, every other row spans the full width
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Offers take one of the two columns. The placeholder, banner, filter
                        // header, load footer and progress rows span both. This comparison works
                        // only because the concat adapters are built with isolated view types
                        // turned off, so child view types pass through unchanged.
                        return when (getConcatAdapter().getItemViewType(position)) {
                            ViewType.Offer.viewType -> 1
                            else -> 2
                        }
                    }
                }
            }
            setHasFixedSize(true)
            setItemViewCacheSize(16)
            // Returning false leaves the touch unconsumed, so scrolling and item clicks still work
            // after search focus and the keyboard are cleared.
            setOnTouchListener { _, _ ->
                getFiltersAdapter().clearSearchFocus()
                requireActivity().hideKeyboard()
                false
            }
        }
        bannerAdapter = BannerAdapter(
            onBannerClick = { viewModel.onBannerClick(it) },
            tracker = tracker
        )
        filtersAdapter = CategoryFilterAdapter(
            filterButtonClickListener = {
                getFiltersAdapter().clearSearchFocus()
                requireActivity().hideKeyboard()
                getBinding().filter.toggleFilterVisibility()
            },
            categoriesUpdateListener = {
                getFiltersAdapter().setCategories(it)
                getBinding().filter.setSelectedCategories(it)
                viewModel.updateSelectedCategories(it)
                resetOffers()
                initOffersObserver()
            },
            searchListener = {
                searchJob?.cancel()
                searchJob = viewLifecycleOwner.lifecycleScope.launch {
                    // Debounce typing before searching
                    delay(500L)
                    viewModel.onSearchKeyword(it)
                    resetOffers()
                    initOffersObserver()
                }
            }
        )
        offersAdapter = CheckoutConfirmDialog(
            listener = this,
            onAddToShoppingListClick = {
                ShoppingListsSheet.newInstance(
                    it
                ).show(
                    childFragmentManager,
                    ShoppingListsSheet::class.simpleName
                )
            },
            diffCallback = CartItem()
        )
        // Works because loadStatesListener is a property set at construction, and the same
        // instance is removed in onDestroyView.
        getOffersAdapter().addLoadStateListener(loadStatesListener)

        // Grouping the offers with their footer keeps the append-state footer directly after the
        // last offer.
        val innerConcatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            getOffersAdapter(),
            loadStateAdapter
        )

        // Row order from the top: placeholder, banner, filter header, offers with footer,
        // full-screen progress.
        concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            PlaceholderAdapter(),
            getBannerAdapter(),
            getFiltersAdapter(),
            innerConcatAdapter,
            progressAdapter
        )
        getBinding().offersList.adapter = getConcatAdapter()
    }

    /**
     * The footer mirrors the append state. The progress row shows only while the source is
     * refreshing, append has reached the end and there are no items. On a first load with zero
     * items it shows; as soon as itemCount is 1 it hides.
     */
    private val loadStatesListener: (CombinedLoadStates) -> Unit = { loadStates ->
        loadStateAdapter.loadState = loadStates.append
        viewModel.onLoadStatesChanged(loadStates, getOffersAdapter().itemCount)
        val isLoading =
            loadStates.source.refresh is LoadState.Loading
                    && loadStates.append.endOfPaginationReached
                    && getOffersAdapter().itemCount < 1
        progressAdapter.setVisible(isLoading)
    }

    private fun openBannerLink(banner: Banner) {
        val url = banner.link
        if (!url.isNullOrEmpty()) {
            // The link is read again from the banner here, after the null-or-empty check above.
            val action = DiscountsDirections.actionStartToWebScreen(banner.link!!)
            navigateWithDirections(action)
        }
    }

    private fun setLoaderVisible(isLoading: Boolean) {
        // Loading briefly, for example on and then off within 100 ms, shows nothing because the
        // pending post is removed. A single false also clears every queued show and any other
        // message on this handler.
        if (isLoading) {
            // Show the loader only if loading lasts longer than 250 ms
            handler.postDelayed({
                getBinding().loaderContainer.isVisible = true
            }, 250L)
        } else {
            handler.removeCallbacksAndMessages(null)
            getBinding().loaderContainer.isVisible = false
        }
    }

    /**
     * Posted to the list in onResume so it runs after layout, when isAtTop reads real positions;
     * onPause removes it if it has not yet run.
     */
    private val refreshRunnable = Runnable {
        viewModel.onResume(getOffersAdapter().itemCount, isAtTop())
    }

    /**
     * Process lifecycle onStart fires when the whole app returns to the foreground, not when this
     * fragment starts. It is added in onCreate and removed in onDestroy.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            viewModel.onAppResume()
        }
    }

    private fun getParentTabIndex(): Int {
        // Returns 0 when the grandparent is missing or is not a HomeController. That counts as the
        // discounts tab only if that slot's position is 0.
        val parent = parentFragment?.parentFragment
        return (parent as? HomeController)?.getSelectedPosition() ?: 0
    }

    override fun onAction() {
        getBinding().offersList.scrollToPosition(0)
    }

    override val screenName: String? get() = resources.getString(R.string.discounts_title)

    override fun applyInsetsPadding(view: View) {
        // Both the header and the filter panel get the same top inset, so each clears the status
        // bar.
        view.setInsetsListener(
            { insets, _ ->
                getBinding().headerLayout.setPadding(0, insets.top, 0, 0)
                getBinding().filter.setPadding(0, insets.top, 0, 0)
            },
            false
        )
    }

    override fun onOfferClick(offerInfo: OfferInfo, position: Int) {
        val offerAppearance = DiscountOfferAppearance()
        val offerBehaviour = OfferDetailsOptions()
        tracker.onEvent(PromotionsEvents.promotionsOfferClick())
        val action = DiscountsDirections.actionStartToDetailedOffer(offerInfo, offerAppearance, offerBehaviour)
        navigateWithDirections(action)
    }

    /**
     * Acts only on a transition into or out of the discounts page. A null previousPage with the
     * discounts page current counts as entering and starts collection. Moving from discounts to
     * discounts does nothing.
     */
    override fun onPageChanged(previousPage: Int?, currentPage: Int) {
        when {
            (previousPage != CardPagerSlot.DISCOUNTS.position)
                    && currentPage == CardPagerSlot.DISCOUNTS.position -> {
                viewModel.onPageChange()
                initOffersObserver()
            }

            previousPage == CardPagerSlot.DISCOUNTS.position
                    && currentPage != CardPagerSlot.DISCOUNTS.position -> {
                viewModel.onPageExit()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        // Only tells the view model it was created when discounts is the selected tab at creation
        // time.
        if (getParentTabIndex() == CardPagerSlot.DISCOUNTS.position) viewModel.onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by super is discarded; this binding's root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = OffersListBinding.inflate(inflater, container, false)
        // Must run before the observers below, because they use the adapters it creates.
        setupRecycler()
        observeEvents()
        observeBanners()
        observeNavigation()
        observeFilters()
        getFiltersAdapter().setCategories(viewModel.selectedCategories)
        // When discounts is not selected, collection waits for onPageChanged to start it.
        if (getParentTabIndex() == CardPagerSlot.DISCOUNTS.position) {
            initOffersObserver()
        }
        return getBinding().root
    }

    override fun onDestroyView() {
        // Runs before binding is cleared, so a pending delayed loader post can no longer reach a
        // null binding.
        handler.removeCallbacksAndMessages(null)
        getOffersAdapter().removeLoadStateListener(loadStatesListener)
        // Detaching the adapter stops the RecyclerView from holding adapters that are about to be
        // dropped.
        getBinding().offersList.adapter = null
        offersAdapter = null
        concatAdapter = null
        bannerAdapter = null
        filtersAdapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Drops the refresh runnable if it has not run yet.
        getBinding().offersList.removeCallbacks(refreshRunnable)
    }

    override fun onResume() {
        super.onResume()
        discountsTracker.reset()
        // Each resume resets the scroll tracker and then posts a refresh check with the current
        // item count and top position.
        getBinding().offersList.post(refreshRunnable)
    }

    override fun onStart() {
        super.onStart()
        discountsTracker.attach(getBinding())
    }

    override fun onStop() {
        super.onStop()
        discountsTracker.detach()
    }

    override fun registerBackCallback() {
        // Removes any earlier callback; the new one is tied to the view lifecycle, so it is
        // removed with the view.
        backCallback?.remove()
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    AppLogger.log("handleOnBackPressed")
                    // An open filter panel is closed first. Otherwise the nav stack is popped, and
                    // if nothing can be popped the activity finishes.
                    when {
                        getBinding().filter.isFilterVisible() -> {
                            getBinding().filter.toggleFilterVisibility()
                        }

                        !findNavController().popBackStack() -> {
                            AppLogger.log("navigate back result: false, finishing activity...")
                            activity?.finish()
                        }
                    }
                }
            }.also { backCallback = it }
        )
    }

}
