/*
 * Drives the discounts screen by loading banners and then offer categories through RxJava, and by
 * building a paged Flow of rows filtered by the selected categories and search keyword. Banner and
 * category loading is tracked in progressState, and paging load states that the screen reports
 * through onLoadStatesChanged are tracked in listProgressState. Both are merged into one loading
 * signal. Errors from either source become Error values in errorStateFlow, and a paging error also
 * rebuilds the flow. createPagingFlow reads the keyword and categories only when it runs, so
 * changing them affects paging only after rebuildPagingFlow and a fresh getPagingFlow collection.
 */
package lt.telrimex.aciu.features.discounts

import timber.log.Timber
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import analytics.AnalyticsTracker

import app.analytics.PromotionsEvents
import app.network.ErrorMessageResolver
import app.network2.combine
import app.offers.ui.OfferCategoryItem
import app.offers.ui.OffersInteractor
import app.review.ShowReviewUseCase
import app.scheduler.SchedulerProvider
import app.util2.LoadStateUtil

import event.Event
import event.SingleLiveEvent

import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import lt.telrimex.aciu.model.Banner
import lt.telrimex.aciu.model.OfferCategory

import kotlinx.coroutines.flow.Flow

import java.util.concurrent.TimeUnit

class DiscountsViewModel(
    private val tracker: AnalyticsTracker,
    private val offersUseCase: OffersInteractor,
    private val discountsLoadByPageUseCase: DiscountsLoadByPageUseCase,
    private val errorHandler: ErrorMessageResolver,
    private val showReviewUseCase: ShowReviewUseCase,
    private val schedulerProvider: SchedulerProvider,
) : ViewModel() {
    /**
     * Holds the review-prompt and banner/category subscriptions so onCleared can dispose them
     * together.
     */
    private val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    private val mutableBanners = MutableLiveData<List<Banner>>()
    val banners: LiveData<List<Banner>> = mutableBanners

    /**
     * Starts with an empty list so observers get a non-null value before categories arrive.
     */
    private val mutableOfferCategories = MutableLiveData<List<OfferCategoryItem>>(ArrayList())
    val offerCategories: LiveData<List<OfferCategoryItem>> = mutableOfferCategories

    private val mutableEvents = SingleLiveEvent<DiscountsEvent>()
    val events: LiveData<DiscountsEvent> = mutableEvents

    /**
     * Starts as "" so createPagingFlow can read value!! at construction; onAppResume, onPageExit
     * and updateSelectedCategories reset it to "".
     */
    private val mutableKeyword = MutableLiveData("")
    val keyword: LiveData<String> = mutableKeyword

    /**
     * Set by onSearchKeyword to suppress the list progress during a search load, and cleared by
     * onLoadStatesChanged on the first state that is not an initial empty load.
     */
    private var searchKeyword = false

    /**
     * Read by createPagingFlow and hasCachedOffers checks; only updateSelectedCategories changes
     * it.
     */
    var selectedCategories: List<OfferCategory> = emptyList()
        private set

    private val mutableError = MutableLiveData<Event<DiscountsState.Error>>()
    val errorStateFlow: LiveData<Event<DiscountsState.Error>> = mutableError

    /**
     * Fed from paging load states, while progressState below is fed by startLoading.
     */
    private val listProgressState = MutableLiveData<DiscountsState.Progress>()
    private val progressState = MutableLiveData<DiscountsState.Progress>()

    // Loading is shown while either the paged list or the banners and categories are loading
    private val combinedProgressState =
        listProgressState.combine(progressState) { listProgress: DiscountsState.Progress?, itemProgress: DiscountsState.Progress? ->
            Event(
                DiscountsState.Progress(
                    listProgress?.loading == true || itemProgress?.loading == true
                )
            )
        }
    /**
     * A source that has not emitted yet arrives as null and counts as not loading, so list false
     * and items true gives Progress(true).
     */
    val loadingState: LiveData<Event<DiscountsState.Progress>> = combinedProgressState

    /**
     * Set only by onPageChange and onResume, and only when hasCachedOffers is false for the
     * current categories.
     */
    private val refreshState = MutableLiveData<Event<DiscountsState.Refresh>>()
    val refreshEvents: LiveData<Event<DiscountsState.Refresh>> = refreshState

    /**
     * Must stay below mutableKeyword and selectedCategories, because createPagingFlow reads them
     * during construction and value!! would fail if they were not yet initialised.
     */
    private var pagingFlow = createPagingFlow()
    private var pendingPaging: MutableLiveData<PagingData<DiscountsRow>>? = null

    /**
     * Reads the filter count, waits OFFERS_REVIEW_PROMPT_DELAY, then asks canStartReview; a true
     * answer posts OpenReview, and a failure posts an Error event with its resolved message.
     */
    private fun checkReviewPrompt() {
        val disposable = showReviewUseCase.reviewDataStore.readFilterCount()
            .delay(
                OFFERS_REVIEW_PROMPT_DELAY,
                TimeUnit.MILLISECONDS
            )
            .flatMap {
                // The emitted count is not used; each emission only triggers one canStartReview
                // check.
                showReviewUseCase.canStartReview()
            }
            .observeOn(schedulerProvider.mainThread())
            .subscribe(
                { canShowReview ->
                    if (canShowReview) {
                        // LiveData.setValue needs the main thread, which observeOn above restores
                        // after delay moved work to RxJava's computation scheduler.
                        mutableEvents.setValue(DiscountsEvent.OpenReview)
                    }
                },
                { error ->
                    Timber.e(error)
                    mutableEvents.setValue(
                        DiscountsEvent.Error(
                            error,
                            errorHandler.getErrorMessage(error)
                        )
                    )
                }
            )
        disposables.add(disposable)
    }

    private fun createPagingFlow(): Flow<PagingData<DiscountsRow>> {
        Timber.d("initOffers")
        // Searching starts from three characters
        val keyword = if (this.keyword.value!!.length >= 3) this.keyword.value!! else ""
        // With keyword "ab" the use case gets "", and with "abc" it gets "abc"; cachedIn keeps
        // loaded pages in viewModelScope so a new collector reuses them.
        return discountsLoadByPageUseCase(
            categories = selectedCategories,
            keyword = keyword
        ).cachedIn(viewModelScope)
    }

    /**
     * Each emitted list marks only its first banner as selected (three banners give true, false,
     * false), and the Completable finishes only when getBanners completes.
     */
    private fun loadBanners(): io.reactivex.rxjava3.core.Completable {
        return offersUseCase.getBanners()
            .map { list ->
                list.mapIndexed { index, banner ->
                    banner.setSelected(index == 0)
                    // setSelected changes the banner in place, so the same object is passed on.
                    banner
                }
            }
            .doOnNext { list -> mutableBanners.setValue(list) }
            .ignoreElements()
    }

    /**
     * Wraps each category with its description, or "" when that is null, and publishes the whole
     * list once getOfferCategories completes.
     */
    private fun loadOfferCategories(): io.reactivex.rxjava3.core.Completable {
        return offersUseCase.getOfferCategories()
            .flatMapIterable { it }
            .map { category -> OfferCategoryItem(category, category.description ?: "") }
            .toList()
            .doOnSuccess { list -> mutableOfferCategories.setValue(list) }
            .ignoreElement()
    }

    /**
     * No observeOn is applied, so the setValue calls below rely on getBanners and
     * getOfferCategories emitting on the main thread.
     */
    private fun startLoading() {
        Timber.d("startLoading")
        progressState.setValue(DiscountsState.Progress(true))
        // andThen starts the category load only after the banner stream completes; an error in
        // either stops the chain and goes to the error branch.
        disposables.add(
            loadBanners()
                .andThen(loadOfferCategories())
                .subscribe(
                    {
                        Timber.d("load completed")
                        progressState.setValue(DiscountsState.Progress(false))
                    },
                    {
                        Timber.e(it)
                        progressState.setValue(DiscountsState.Progress(false))
                        mutableError.setValue(
                            Event(
                                DiscountsState.Error(
                                    it,
                                    errorHandler.getErrorMessage(it)
                                )
                            )
                        )
                    }
                )
        )
    }

    /**
     * Joins descriptions with a trailing ";" each, so Food and Drinks give "Food;Drinks;".
     */
    private fun trackSelectedCategories(
        selectedCategories: List<OfferCategory>,
        allDiscountsText: String,
    ) {
        var searchResults: String? = null
        for (item in selectedCategories) {
            searchResults = (searchResults ?: "") + item.description + ";"
        }
        // Still null only when no categories were selected.
        if (searchResults == null) {
            searchResults = allDiscountsText
        }
        tracker.onEvent(PromotionsEvents.viewSearchResults(searchResults))
    }

    override fun onCleared() {
        super.onCleared()
        // Only the Rx subscriptions are disposed here; the cached paging flow lives in
        // viewModelScope, which ViewModel cancels itself.
        disposables.dispose()
    }

    fun onAppResume() {
        Timber.d("DiscountsViewModel onAppResume")
        mutableKeyword.setValue("")
    }

    fun onBannerClick(banner: Banner) {
        tracker.onEvent(PromotionsEvents.bannerOpened(banner.link))
        mutableEvents.setValue(DiscountsEvent.OpenBanner(banner))
    }

    /**
     * The keyword is cleared and categories stored before tracking; the paging flow is not rebuilt
     * here.
     */
    fun onCategoriesSelected(
        selectedCategories: List<OfferCategory>,
        allDiscountsText: String,
    ) {
        updateSelectedCategories(selectedCategories)
        trackSelectedCategories(selectedCategories, allDiscountsText)
        checkReviewPrompt()
    }

    fun onCreate() {
        Timber.d("DiscountsViewModel onCreate")
        startLoading()
    }

    /**
     * Progress shows only for an initial source refresh that is Loading, has not reached the end,
     * and has no items. For example, itemCount 0 with searchKeyword false gives true, while any
     * state with items gives false.
     */
    fun onLoadStatesChanged(loadStates: CombinedLoadStates, itemCount: Int) {
        when {
            loadStates.source.refresh is LoadState.Loading && !loadStates.refresh
                .endOfPaginationReached && itemCount < 1 -> {
                if (!searchKeyword) {
                    listProgressState.setValue(DiscountsState.Progress(true))
                }
            }

            else -> {
                listProgressState.setValue(DiscountsState.Progress(false))
                searchKeyword = false
            }
        }

        // On an error the flow is rebuilt from the current categories and keyword, but it takes
        // effect only for callers that fetch getPagingFlow again.
        LoadStateUtil.getFirstError(loadStates)?.let {
            pendingPaging = null
            rebuildPagingFlow()
            mutableError.setValue(
                Event(
                    DiscountsState.Error(
                        it.error,
                        errorHandler.getErrorMessage(it.error)
                    )
                )
            )
        }
    }

    /**
     * Reloads banners and categories on every call; Refresh is sent only when offers for the
     * selected categories are not cached.
     */
    fun onPageChange() {
        Timber.d("DiscountsViewModel onPageChange")
        startLoading()
        if (!offersUseCase.hasCachedOffers(selectedCategories)) {
            refreshState.setValue(Event(DiscountsState.Refresh))
        }
    }

    fun onPageExit() {
        Timber.d("DiscountsViewModel onPageExit")
        mutableKeyword.setValue("")
    }

    fun onResume(itemCount: Int, isListOnTop: Boolean) {
        Timber.d(
            "onResume, itemCount: %d, isListOnTop: %b",
            itemCount,
            isListOnTop
        )
        // itemCount 5, not cached and list at top sends Refresh, while the same case scrolled away
        // from the top sends nothing.
        if (itemCount > 0 && !offersUseCase.hasCachedOffers(selectedCategories) && isListOnTop) {
            refreshState.setValue(Event(DiscountsState.Refresh))
        }
    }

    fun onSearchKeyword(keyword: String) {
        // Set before the keyword changes so the search's loading states skip the list progress.
        searchKeyword = true
        mutableKeyword.setValue(keyword)
        pendingPaging?.setValue(PagingData.empty())
        pendingPaging = null
    }

    /**
     * The keyword is cleared before the categories are stored.
     */
    fun updateSelectedCategories(selectedCategories: List<OfferCategory>) {
        mutableKeyword.setValue("")
        pendingPaging?.setValue(PagingData.empty())
        pendingPaging = null
        this.selectedCategories = selectedCategories
    }

    fun rebuildPagingFlow() {
        // Captures selectedCategories and keyword as they are now.
        pagingFlow = createPagingFlow()
    }

    fun getPagingFlow(): Flow<PagingData<DiscountsRow>> = pagingFlow

    companion object {

        /**
         * Milliseconds to wait after reading the filter count before the review check.
         */
        private const val OFFERS_REVIEW_PROMPT_DELAY = 800L
    }
}
