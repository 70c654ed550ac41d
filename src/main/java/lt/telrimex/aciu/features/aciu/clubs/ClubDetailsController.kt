/*
 * Shows one club either as a two-column grid of offers or as a page in the embedded session web
 * view, and the states that ClubJoinViewModel emits choose between the two. The club comes
 * parcelled in the "club" argument and is read in onCreateView. Every member that uses the club
 * runs after that point. Each onStart asks the view model about the club again, and the refresh
 * button asks it to join. Its states then toggle the progress overlay, pop back, report an error,
 * fill the grid or load a URL with a token.
 */
package lt.telrimex.aciu.features.aciu.clubs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.discounts.appearance.EmptyOfferAppearance
import app.ui.binding.WebSessionBinding
import details.OfferDetailsOptions
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.features.aciu.OfferAdapter
import lt.telrimex.aciu.features.web.WebViewModel
import lt.telrimex.aciu.model.Club
import lt.telrimex.aciu.model.OfferInfo
import shoppinglist.ShoppingListsSheet

/**
 * A club opened from My Aciu: a joined club shows its offers (or its info page when it has none), a club not yet
 * joined opens its register page; both pages load in the session web view with the user's token.
 */
class ClubDetailsController : BaseClubDetailsFragment() {

    /**
     * Set only between onCreateView and onDestroyView; requireBinding throws an
     * IllegalStateException outside that window.
     */
    private var binding: WebSessionBinding? = null
    private val viewModel by viewModels<ClubJoinViewModel>()
    private val webViewModel by viewModels<WebViewModel>()
    private lateinit var club: Club
    private lateinit var offersAdapter: OfferAdapter

    /**
     * Reads the lateinit club, so it throws if asked before onCreateView has run.
     */
    override val screenName: String get() = club.texts.description

    private fun requireBinding() = checkNotNull(binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // A missing or null "club" argument fails here with an IllegalStateException rather than
        // later.
        club = checkNotNull(BundleCompat.getParcelable(requireArguments(), "club", Club::class.java))
        binding = WebSessionBinding.inflate(inflater)
        requireBinding().apply {
            cover.setImageURI(club.images.headerBackground)
            avatar.setImageURI(club.images.logo)
            emptyText.text = club.texts.description
            closeButton.setOnClickListener { findNavController().popBackStack() }
            refreshButton.setOnClickListener { viewModel.onJoinRequested(club) }
            webView.backClickListener = { findNavController().popBackStack() }
            webView.lifecycleOwner = viewLifecycleOwner
            webView.viewModel = webViewModel
            webView.setup()
            webView.observeUrl()
        }
        // The adapter must exist before observeState, because an OffersLoaded state writes to the
        // lateinit offersAdapter.
        setupOffers()
        observeState()
        return requireBinding().root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so the club is checked again after returning
        // from an offer's details.
        viewModel.onClubClicked(club)
    }

    override fun onDestroyView() {
        // The web view is destroyed while the binding still refers to it; nulling the binding
        // first would skip this.
        binding?.webView?.destroyWebView()
        binding = null
        super.onDestroyView()
    }

    private fun setupOffers() {
        // The first callback opens the offer's details with default appearance and options; the
        // second shows the shopping-lists sheet for that offer id.
        offersAdapter = OfferAdapter({ offerInfo: OfferInfo, _: Int ->
            navigateWithDirections(
                ClubDetailsDirections.toDetailedOffer(offerInfo, EmptyOfferAppearance(), OfferDetailsOptions())
            )
        }) { offerId ->
            ShoppingListsSheet.newInstance(offerId).show(childFragmentManager, ShoppingListsSheet::class.simpleName)
        }
        requireBinding().list.layoutManager = GridLayoutManager(activity, 2)
        requireBinding().list.adapter = offersAdapter
    }

    private fun observeState() {
        // Tied to the view's lifecycle, so no state arrives after onDestroyView, when
        // requireBinding would throw.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ClubJoinViewModel.ViewState.ProgressState -> requireBinding().overlay.isVisible = state.inProgress
                is ClubJoinViewModel.ViewState.CloseState -> findNavController().popBackStack()
                is ClubJoinViewModel.ViewState.ErrorState -> handleError(state.error.first, state.error.second)
                is ClubJoinViewModel.ViewState.OffersLoaded -> {
                    // The offer grid and the web view are never visible together; each state shows
                    // one and hides the other.
                    offersAdapter.setItems(state.offers)
                    requireBinding().content.isVisible = true
                    requireBinding().webView.isVisible = false
                }
                is ClubJoinViewModel.ViewState.LinkState -> {
                    requireBinding().content.isVisible = false
                    requireBinding().webView.isVisible = true
                    // The token goes along with the URL, so the page opens in the user's session.
                    requireBinding().webView.loadPage(state.url, state.token)
                }
            }
        }
    }
}
