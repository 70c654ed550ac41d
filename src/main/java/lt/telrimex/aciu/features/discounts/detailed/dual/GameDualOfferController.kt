/*
 * Shows a game-win screen whose game, offers and back behavior all come from navigation arguments.
 * The header takes the game's texts, colors and images, and the offers appear in an OfferAdapter
 * list that is fed by OffersViewModel. Each onStart pushes the argument offers into the view
 * model, and an observer tied to viewLifecycleOwner passes them on to the adapter. Tapping an
 * offer opens its game offer screen, and the adapter's second callback opens a shopping-list
 * sheet. The action button hands back navigation to the behavior that was passed in.
 */
package lt.telrimex.aciu.features.discounts.detailed.dual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.discounts.appearance.GameOfferAppearance
import lt.telrimex.aciu.features.discounts.detailed.behavior.DefaultDetailedOfferBehavior
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.OfferItemBinding
import dualoffer.DualOfferArgs
import app.offers.OffersViewModel
import gameopen.FullscreenController
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.features.aciu.OfferAdapter
import lt.telrimex.aciu.features.discounts.detailed.behavior.DetailedOfferBehavior
import lt.telrimex.aciu.features.discounts.game.GameItem
import lt.telrimex.aciu.model.OfferInfo
import shoppinglist.ShoppingListsSheet

@AndroidEntryPoint
class GameDualOfferController : DualOfferHiltFragment() {

    /**
     * These are set in onCreateView, so reading them before that throws an
     * UninitializedPropertyAccessException.
     */
    lateinit var offers: List<OfferInfo>
    lateinit var gameItem: GameItem

    /**
     * This is non-null only from onCreateView until onDestroyView, and the binding getter throws
     * outside that window.
     */
    private var _binding: OfferItemBinding? = null

    private val binding get() = _binding!!

    val args: DualOfferArgs by navArgs()

    private lateinit var detailedOfferBehavior: DetailedOfferBehavior

    private val viewModel: OffersViewModel by viewModels()

    private lateinit var discountsAdapter: OfferAdapter

    override val screenName: String get() {
        return getString(R.string.dualOfferScreenTitle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The superclass result is ignored, and the view returned is the one inflated below.
        super.onCreateView(inflater, container, savedInstanceState)

        gameItem = args.game
        offers = args.offers.toList()
        detailedOfferBehavior = args.behavior
        _binding = OfferItemBinding.inflate(inflater)
        binding.actionButton.setOnClickListener { onBackClick() }

        bindGameWinDetails()
        // The list must be set up before observeOffers, because the observer writes into the
        // lateinit discountsAdapter.
        setupDiscountsList()
        observeOffers()

        return binding.root
    }

    override fun onDestroyView() {
        // The binding is cleared so the fragment holds no reference to the destroyed view
        // hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so coming back to the screen publishes the same argument
        // offers again.
        viewModel.publishOffers(offers)
        // The setting is enabled only while the fragment is started, and onStop turns it off
        // again.
        FullscreenController.setEnabled(true)
    }

    override fun onStop() {
        super.onStop()
        FullscreenController.setEnabled(false)
    }

    /**
     * The title and subtitle share the game's text color, while the action button uses the
     * secondary button color and image.
     */
    private fun bindGameWinDetails() {
        binding.subtitleText.setText(gameItem.texts.gameWinDescription)
        binding.titleText.setText(gameItem.texts.gameWinTitle)
        binding.image.setImageURI(gameItem.backgroundImgUrl)
        binding.subtitleText.setTextColor(gameItem.colors.textColor)
        binding.titleText.setTextColor(gameItem.colors.textColor)
        binding.actionButton.setTextColor(gameItem.colors.secondaryButtonTextColor)
        binding.actionButton.setBackgroundImgUrl(gameItem.secondaryButtonImgUrl)
    }

    private fun setupDiscountsList() {
        discountsAdapter = OfferAdapter(
            object : OfferAdapter.OnOfferClickListener {
                override fun onOfferClick(offerInfo: OfferInfo, position: Int) {
                    // Each tapped offer gets a new appearance built from this game and
                    // gameOfferText, plus a DefaultDetailedOfferBehavior instead of this screen's
                    // behavior.
                    val action = DualOfferDirections.actionDualOfferToGameOffer(
                        offerInfo,
                        GameOfferAppearance(gameItem, R.string.gameOfferText),
                        DefaultDetailedOfferBehavior()
                    )
                    navigateWithDirections(action)
                }
            },
            {
                // The callback argument goes to ShoppingListsSheet, which is shown in
                // childFragmentManager under the class's simple name as its tag.
                ShoppingListsSheet.newInstance(it)
                    .show(childFragmentManager, ShoppingListsSheet::class.simpleName)
            }
        )
        binding.thumbnailList.apply {
            adapter = discountsAdapter
            setHasFixedSize(true)
        }
    }

    private fun observeOffers() {
        viewModel.offers.observe(viewLifecycleOwner) { items ->
            discountsAdapter.setItems(items)
        }
    }

    private fun onBackClick() {
        // The Boolean returned by navigateBack is ignored.
        detailedOfferBehavior.navigateBack(findNavController())
    }
}
