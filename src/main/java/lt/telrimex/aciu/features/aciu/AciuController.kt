/*
 * Builds the home page from one view binding and five view models. onCreateView inflates the
 * binding, gives the embedded balance, announcement, coupon and birthday views their models, and
 * wires adapters and clicks; onViewCreated then creates the game opener and subscribes to LiveData
 * with the view lifecycle. Each update fills an adapter, shows or hides the row with its title,
 * and sends a show event the first time its key enters shownEvents. onDestroyView releases the
 * game opener, drops the binding and clears shownEvents, so a recreated view sends those events
 * again.
 */
package lt.telrimex.aciu.features.aciu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.analytics.HomeEvents
import app.discounts.appearance.EmptyOfferAppearance
import app.ui.binding.HomeScreenBinding
import com.facebook.drawee.view.SimpleDraweeView
import details.OfferDetailsOptions
import games.GamesViewModel
import games.OffersViewModel
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.features.aciu.birthday.BirthdayViewModel
import lt.telrimex.aciu.features.aciu.coupons.CouponCountDownViewModel
import lt.telrimex.aciu.features.aciu.maximabalances.MaximaBalancesViewModel
import lt.telrimex.aciu.features.home.GameOpenManager
import lt.telrimex.aciu.model.Club
import lt.telrimex.aciu.model.GameBanner
import lt.telrimex.aciu.model.OfferInfo
import lt.telrimex.aciu.model.OfferInfoViewModel
import lt.telrimex.app.R
import shoppinglist.ShoppingListsSheet
import timber.log.Timber

/**
 * The "My Aciu" page, first page of home (start of scannerGraph): Maxima money balances, the announcement card,
 * the extra-saving coupon countdown, the birthday banner, game banners, personal offer lists and clubs.
 */
class AciuController : AciuFragment(), GameOpenManager.GameOpenListener {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: HomeScreenBinding? = null

    /**
     * viewModels() scopes these to the fragment, so they outlive a destroyed view and keep their
     * data when the view is recreated.
     */
    private val offersViewModel by viewModels<OffersViewModel>()
    private val gamesViewModel by viewModels<GamesViewModel>()
    private val balancesViewModel by viewModels<MaximaBalancesViewModel>()
    private val couponViewModel by viewModels<CouponCountDownViewModel>()
    private val birthdayViewModel by viewModels<BirthdayViewModel>()

    /**
     * One per view: created in onViewCreated and released in onDestroyView, null outside that
     * window.
     */
    private var gameOpenManager: GameOpenManager? = null

    /**
     * Reassigned by setupOffers on every onCreateView, so each view gets fresh adapters; all three
     * share the behaviour built by offerAdapter.
     */
    private lateinit var recommendedAdapter: OfferAdapter
    private lateinit var appOffersAdapter: OfferAdapter
    private lateinit var specialOffersAdapter: OfferAdapter
    /**
     * Created once with the fragment, unlike the offer adapters, so they keep their last items
     * across view recreation until new data arrives.
     */
    private val clubsAdapter = ClubsAdapter(::onClubClick)
    private val gamesAdapter = GamesPagerAdapter(::onGameClick)

    /**
     * The show events of each list are sent once per view, on its first non-empty content.
     */
    private val shownEvents = HashSet<String>()

    /**
     * Read from resources on each access, so it needs an attached context.
     */
    override val screenName: String?
        get() = getString(R.string.title_home)

    /**
     * Throws IllegalStateException outside the view's lifetime, for example from a callback
     * arriving after onDestroyView.
     */
    private fun requireBinding() = checkNotNull(binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base result is not used; the returned view is the binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = HomeScreenBinding.inflate(inflater, container, false)
        // The embedded views read their models on attach, so they are set before the root is returned.
        requireBinding().apply {
            balancesView.viewModel = balancesViewModel
            balancesView.setView(this@AciuController)
            announcementView.baseView = this@AciuController
            couponCountdown.viewModel = couponViewModel
            birthdayBanner.bannerClickListener = { data ->
                tracker.onEvent(HomeEvents.homeBirthdayClick())
                navigateWithDirections(AciuNavigation.birthdayOffers(data))
            }
        }
        // These depend on binding being set above; calling them earlier would throw from
        // requireBinding.
        setupOffers()
        setupClubs()
        setupGames()
        setupLinks()
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The manager observes game state with viewLifecycleOwner, so its observation ends with
        // the view, and it reports errors and progress back through this fragment as listener.
        gameOpenManager = GameOpenManager(requireActivity(), gamesViewModel).also {
            it.setListener(this)
            it.observeGameState(viewLifecycleOwner)
        }
        requireBinding().birthdayBanner.bindViewModel(birthdayViewModel, viewLifecycleOwner)
        // LiveData delivers its latest value to a new observer once the view is started, so rows
        // fill at once if data is already loaded.
        observeOffers()
        observeGames()
        gamesViewModel.onAttach()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, not only the first, so the offers model and the coupon countdown
        // are notified whenever the page becomes visible again.
        offersViewModel.onResume()
        couponViewModel.refreshCountDown()
    }

    override fun onDestroyView() {
        // Ends all per-view state: the manager and binding go, and shownEvents is emptied so the
        // next view sends its show events again.
        gameOpenManager?.release()
        gameOpenManager = null
        binding = null
        shownEvents.clear()
        super.onDestroyView()
    }

    /**
     * Reloads every part of the page; home calls it when the deposits scanner has added a voucher.
     */
    fun refresh() {
        Timber.d("refresh")
        offersViewModel.reloadOffers()
        gamesViewModel.reloadGames()
        couponViewModel.refreshCountDown()
        // The safe call lets refresh run while no view exists; then only the view models reload.
        binding?.apply {
            balancesView.reloadBalances()
            announcementView.reload()
            birthdayBanner.refresh()
        }
    }

    /**
     * Each call builds a new adapter; opening an offer ignores the second callback argument, and
     * the other callback shows a ShoppingListsSheet for the offer id in the child fragment
     * manager.
     */
    private fun offerAdapter(): OfferAdapter =
        OfferAdapter({ offerInfo, _ -> openOffer(offerInfo) }) { offerId ->
            ShoppingListsSheet.newInstance(offerId).show(childFragmentManager, ShoppingListsSheet::class.simpleName)
        }

    private fun setupOffers() {
        recommendedAdapter = offerAdapter()
        appOffersAdapter = offerAdapter()
        specialOffersAdapter = offerAdapter()
        requireBinding().apply {
            // Rows in order: listRecycler is recommended, recyclerSecond app offers, recyclerThird
            // special offers; observeOffers feeds them the same way.
            listRecycler.setupHorizontal(recommendedAdapter)
            recyclerSecond.setupHorizontal(appOffersAdapter)
            recyclerThird.setupHorizontal(specialOffersAdapter)
            // Special offers need the direct-marketing consent; the button gives it.
            actionButton.setOnClickListener { offersViewModel.activateDirectMarketing() }
        }
    }

    private fun setupClubs() {
        requireBinding().recyclerFourth.setupHorizontal(clubsAdapter)
    }

    private fun setupGames() {
        requireBinding().footerInclude.apply {
            viewPager.adapter = gamesAdapter
            // Keeps the page indicator in step with swipes; its count is set in observeGames.
            viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    pageIndicators.setIndicatorPosition(position)
                }
            })
        }
    }

    /**
     * Each tap sends its analytics event first, then navigates.
     */
    private fun setupLinks() {
        requireBinding().apply {
            layoutBalances.setOnClickListener {
                tracker.onEvent(HomeEvents.homeMmSumClick())
                navigateWithDirections(AciuNavigation.aciuStartFirst())
            }
            couponCountdown.setOnClickListener {
                tracker.onEvent(HomeEvents.homeAdditionalSavingCouponClick())
                navigateWithDirections(AciuNavigation.aciuStartSecond())
            }
            layoutExtra.setOnClickListener {
                tracker.onEvent(HomeEvents.homeSavedSumClick())
                navigateWithDirections(AciuNavigation.aciuStartThird())
            }
        }
    }

    /**
     * Shared setup for the four horizontal rows; each call makes a new LinearLayoutManager because
     * a layout manager can belong to only one RecyclerView.
     */
    private fun RecyclerView.setupHorizontal(listAdapter: RecyclerView.Adapter<*>) {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = listAdapter
    }

    private fun observeOffers() {
        // Mapping: expiredOffersLive feeds the recommended row, pendingOffersLive the app row,
        // activeOffersLive the special row; the kind string keys both shownEvents and the event
        // choice in showOffers.
        offersViewModel.expiredOffersLive.observe(viewLifecycleOwner) { offers ->
            showOffers(offers, recommendedAdapter, requireBinding().listRecycler, requireBinding().textThird, "recommended")
        }
        offersViewModel.pendingOffersLive.observe(viewLifecycleOwner) { offers ->
            showOffers(offers, appOffersAdapter, requireBinding().recyclerSecond, requireBinding().textFourth, "app")
        }
        offersViewModel.activeOffersLive.observe(viewLifecycleOwner) { offers ->
            showOffers(offers, specialOffersAdapter, requireBinding().recyclerThird, requireBinding().textFifth, "special")
        }
        // Without the profiling consent the special offers are replaced by the consent section.
        offersViewModel.activationSuccessLive.observe(viewLifecycleOwner) { success ->
            requireBinding().sectionLayout.isVisible = !success
            // The && short-circuits, so a true value never touches shownEvents; for values false,
            // true, false the not-shown event is sent once.
            if (!success && shownEvents.add("special_not_shown")) {
                tracker.onEvent(HomeEvents.homeSpecialOffersNotShown())
            }
        }
        offersViewModel.activationLoadingLive.observe(viewLifecycleOwner) { loading ->
            if (loading) showMessage(R.string.loading) else dismissProgress()
        }
        // A null content skips both the toast and its event.
        offersViewModel.activationMessageLive.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                tracker.onEvent(HomeEvents.personalOfferToastShow())
                android.widget.Toast.makeText(requireContext(), R.string.data_updated_successfully, android.widget.Toast.LENGTH_SHORT).show()
            }
        }
        // Each club's show event is keyed by its id, so it is tracked once per view, and whether
        // it counts as active or inactive is fixed by joinedClub at that first appearance.
        offersViewModel.clubsLive.observe(viewLifecycleOwner) { clubs ->
            clubsAdapter.setItems(clubs)
            requireBinding().recyclerFourth.isVisible = clubs.isNotEmpty()
            requireBinding().textSixth.isVisible = clubs.isNotEmpty()
            clubs.forEach { club ->
                if (shownEvents.add("club_" + club.id)) {
                    val name = club.texts.description
                    tracker.onEvent(
                        if (club.actionFlags.joinedClub) HomeEvents.homeClubShowActive(name)
                        else HomeEvents.homeClubShowInactive(name)
                    )
                }
            }
        }
        offersViewModel.errorMessageLive.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { (throwable, message) -> handleError(throwable, message) }
        }
    }

    /**
     * An empty list still replaces the adapter items, so a row that empties drops its old items
     * while row and title hide. For updates [], [a], [a,b] with kind app, homeAppOffersShown is
     * sent once, on the second update.
     */
    private fun showOffers(
        offers: List<OfferInfoViewModel>,
        adapter: OfferAdapter,
        list: RecyclerView,
        title: View,
        kind: String
    ) {
        adapter.setItems(offers)
        list.isVisible = offers.isNotEmpty()
        title.isVisible = offers.isNotEmpty()
        if (offers.isNotEmpty() && shownEvents.add(kind)) {
            tracker.onEvent(
                when (kind) {
                    "recommended" -> HomeEvents.homeRecommendedShow()
                    "app" -> HomeEvents.homeAppOffersShown()
                    else -> HomeEvents.homeSpecialOffersShown()
                }
            )
        }
    }

    private fun observeGames() {
        // With no banners the whole footer hides; with one it shows without indicators; with two
        // or more the indicators show too. The game event is sent once per view.
        gamesViewModel.observeBanners().observe(viewLifecycleOwner) { banners ->
            gamesAdapter.setItems(banners)
            requireBinding().footerInclude.apply {
                root.isVisible = banners.isNotEmpty()
                pageIndicators.setIndicatorCount(banners.size)
                pageIndicators.isVisible = banners.size > 1
            }
            if (banners.isNotEmpty() && shownEvents.add("game")) {
                tracker.onEvent(HomeEvents.homeGameShow())
            }
        }
        // Each emitted pair goes straight to handleError with no wrapper, and a new observer also
        // receives the last pair already held.
        gamesViewModel.observeErrors().observe(viewLifecycleOwner) { (throwable, message) -> handleError(throwable, message) }
    }

    private fun openOffer(offerInfo: OfferInfo) {
        // Details open with an empty appearance and default options.
        navigateWithDirections(AciuNavigation.detailedOffer(offerInfo, EmptyOfferAppearance(), OfferDetailsOptions()))
    }

    private fun onClubClick(club: Club) {
        tracker.onEvent(HomeEvents.homeClubClick(club.texts.description))
        navigateWithDirections(AciuNavigation.club(club))
    }

    private fun onGameClick(banner: GameBanner) {
        tracker.onEvent(HomeEvents.homeGameClick())
        // Only asks the view model to open the game; GameOpenManager observes that same view model
        // and answers through the listener methods below.
        gamesViewModel.openGame(banner.gameItem)
    }

    // GameOpenManager.GameOpenListener
    override fun showError(throwable: Throwable?, message: String?) {
        // A null throwable is dropped, so a message alone shows nothing.
        if (throwable != null) handleError(throwable, message)
    }

    override fun hideProgress() {
        dismissProgress()
    }

    /**
     * One banner image per club; joined clubs show their "joined" banner.
     */
    private class ClubsAdapter(private val onClick: (Club) -> Unit) : RecyclerView.Adapter<ClubsAdapter.Holder>() {
        /**
         * Replaced as a whole by setItems, and notifyDataSetChanged rebinds every row.
         */
        private var clubs: List<Club> = emptyList()

        class Holder(val image: SimpleDraweeView) : RecyclerView.ViewHolder(image)

        fun setItems(items: List<Club>) {
            clubs = items
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            // Square cells sized by the aciu_club_size dimension.
            val size = parent.resources.getDimensionPixelSize(R.dimen.aciu_club_size)
            val image = SimpleDraweeView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(size, size)
            }
            return Holder(image)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val club = clubs[position]
            val images = club.images
            // A joined club with an empty bannerJoined falls back to the plain banner; a club not
            // joined always shows banner.
            holder.image.setImageURI(if (club.actionFlags.joinedClub && images.bannerJoined.isNotEmpty()) images.bannerJoined else images.banner)
            // Set on every bind so a recycled holder opens the club it now shows.
            holder.image.setOnClickListener { onClick(club) }
        }

        override fun getItemCount() = clubs.size
    }

    /**
     * One page per game banner, showing the banner image.
     */
    private class GamesPagerAdapter(private val onClick: (GameBanner) -> Unit) : PagerAdapter() {
        private var banners: List<GameBanner> = emptyList()

        fun setItems(items: List<GameBanner>) {
            banners = items
            notifyDataSetChanged()
        }

        override fun getCount() = banners.size

        /**
         * The page key is the view itself, as returned by instantiateItem.
         */
        override fun isViewFromObject(view: View, item: Any) = view === item

        /**
         * POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so a new
         * banner list rebuilds all pages instead of keeping old images.
         */
        override fun getItemPosition(item: Any) = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val banner = banners[position]
            val image = SimpleDraweeView(container.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // The image is twice as wide as it is tall.
                aspectRatio = 2f
                setImageURI(banner.imageUrl)
                setOnClickListener { onClick(banner) }
            }
            container.addView(image)
            return image
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }

    companion object
}
