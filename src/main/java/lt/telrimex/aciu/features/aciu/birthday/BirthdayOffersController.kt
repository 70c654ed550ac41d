/*
 * Shows birthday offers in a two-column grid under a header image, with a back button that pops
 * the navigation stack. onCreateView inflates the binding, builds the adapter and starts observing
 * BirthdayStateViewModel. onStart then asks the view model to load, passing the navigation
 * argument data. Each state update recolours the title and sets the background image. It then
 * either fills the list and reveals the container, or leaves the screen when there are no offers.
 */
package lt.telrimex.aciu.features.aciu.birthday

import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import app.discounts.appearance.EmptyOfferAppearance
import app.ui.binding.PhotoListBinding
import app.birthday.BirthdayOffersControllerArgs
import app.network2.parseColor
import details.OfferDetailsOptions
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.features.aciu.OfferAdapter
import lt.telrimex.aciu.model.OfferInfo
import shoppinglist.ShoppingListsSheet

class BirthdayOffersController : BaseBirthdayOffersFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so requireBinding throws
     * IllegalStateException outside that window.
     */
    private var binding: PhotoListBinding? = null
    private lateinit var discountsAdapter: OfferAdapter
    private val args by navArgs<BirthdayOffersControllerArgs>()
    private val viewModel by viewModels<BirthdayStateViewModel>()

    override val screenName: String get() = getString(R.string.birthdayOffersTitle)

    private fun requireBinding() = checkNotNull(binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = PhotoListBinding.inflate(inflater)
        requireBinding().button.setOnClickListener { findNavController().popBackStack() }
        bindTitle()
        setupDiscounts()
        // Must run after setupDiscounts, because the observer uses the lateinit discountsAdapter
        // and would throw if it were unassigned.
        observeData()
        return requireBinding().root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen triggers a fresh fetch; the view model
        // uses args.data only as the first state.
        viewModel.load(args.data)
    }

    private fun bindTitle() {
        requireBinding().title.text = getString(R.string.birthdayOffersHeader)
    }

    private fun setupDiscounts() {
        // A tap on an offer opens its details with default appearance and options; the trailing
        // lambda gets an offer id and shows the shopping-list sheet as a child fragment.
        discountsAdapter = OfferAdapter(object : OfferAdapter.OnOfferClickListener {
            override fun onOfferClick(offerInfo: OfferInfo, position: Int) {
                this@BirthdayOffersController.navigateWithDirections(
                    BirthdayOffersDirections.toDetailedOffer(offerInfo, EmptyOfferAppearance(), OfferDetailsOptions())
                )
            }
        }) { offerId ->
            ShoppingListsSheet.newInstance(offerId).show(
                childFragmentManager, ShoppingListsSheet::class.simpleName
            )
        }

        val recycler = requireBinding().list
        recycler.layoutManager = GridLayoutManager(activity, 2)
        recycler.adapter = discountsAdapter
        recycler.setHasFixedSize(true)
    }

    private fun observeData() {
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            requireBinding().title.setTextColor(parseColor(it.titleTextColor))

            requireBinding().image.apply {
                setImageURI(it.backgroundUrl)
                // Anchor the image crop to the top-left corner
                hierarchy.setActualImageFocusPoint(PointF(0f, 0f))
            }

            if (it.birthdayOffers.isNotEmpty()) {
                discountsAdapter.setItems(it.birthdayOffers)
                requireBinding().container.visibility = View.VISIBLE
            } else {
                // Because the view model first publishes args.data, an argument with no offers
                // closes the screen as soon as the observer starts, even before the fetch returns.
                findNavController().popBackStack()
            }
        }
    }

    companion object
}
