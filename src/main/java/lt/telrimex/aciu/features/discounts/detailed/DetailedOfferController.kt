/*
 * Shows one discount offer on a detail screen, taking the offer, its appearance and its navigation
 * behavior from the navigation arguments. onCreateView inflates the binding through the
 * overridable inflateBinding and copies the three argument values into the lateinit fields.
 * onViewCreated then wires the back and close clicks and fills in price, title, picture, badge
 * strips, validity dates and description. The back button, the close button and the system back
 * gesture all go through behavior.navigateBack. The binding exists only between onCreateView and
 * onDestroyView, which detaches both list adapters before dropping it.
 */
package lt.telrimex.aciu.features.discounts.detailed

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.gallery.BadgeUtils
import app.gallery.UriIconAdapter
import app.network2.setInsetsListener
import app.pricing.OfferPriceMapper
import app.pricing.PriceComparison
import app.ui.binding.ProductDetailBinding
import app.util2.DateUtils
import app.discounts.appearance.GameOfferAppearance
import detailed.offer.args.DetailedOfferBinding
import detailed.offer.args.DetailedOfferControllerArgs
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.BaseFragment
import lt.telrimex.aciu.features.discounts.detailed.appearance.DetailedOfferAppearance
import lt.telrimex.aciu.features.discounts.detailed.behavior.DetailedOfferBehavior
import lt.telrimex.aciu.model.OfferInfo
import lt.telrimex.aciu.model.OfferInfoViewModel
import logging.Logger
import shoppinglist.ShoppingListsSheet

/**
 * Open so a subclass can swap the layout through inflateBinding and add styling after
 * onViewCreated; the lateinit fields must not be read before onCreateView assigns them.
 */
open class DetailedOfferController : BaseFragment() {

    lateinit var offerInfo: OfferInfo
    lateinit var appearance: DetailedOfferAppearance
    lateinit var behavior: DetailedOfferBehavior

    /**
     * Non-null only while the view exists; it is read through the binding getter.
     */
    private var _binding: DetailedOfferBinding? = null
    /**
     * The adapters are fields, so they outlive each view instance and must be detached from their
     * lists in onDestroyView.
     */
    private val clubsAdapter = UriIconAdapter(UriIconAdapter.ViewIconBinding())
    private val formatAdapter = UriIconAdapter(UriIconAdapter.LegacyIconBinding())
    /**
     * Supplies the offer, appearance and behavior, which are copied into the fields on each
     * onCreateView.
     */
    val viewModel: DetailedOfferControllerArgs by navArgs()

    private fun bindClicks() {
        binding.backButton.setOnClickListener(this@DetailedOfferController::onBackClicked)
        // The close button is nullable in the binding, so it is wired only when present.
        binding.closeButton?.apply { setOnClickListener(this@DetailedOfferController::onCloseClicked) }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackClicked(view: View) {
        behavior.navigateBack(findNavController())
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCloseClicked(view: View) {
        behavior.navigateBack(findNavController())
    }

    /**
     * Runs on every onViewCreated and sets layout managers, adapters and visibility each time, so
     * it does not depend on a fresh layout.
     */
    private fun bindOffer(offerInfo: OfferInfo) {
        val offerInfoModel = OfferInfoViewModel(offerInfo)
        val priceMapper = OfferPriceMapper()

        binding.detailsButton.setOnClickListener { showDetails(offerInfo, it) }

        // buildPrice yields two values that go to the price view together with the card icon
        // picture and the phone icon description, either of which may be null.
        val (actualPrice, comparisonPrice) = priceMapper.buildPrice(offerInfoModel)
        binding.productPrice.bind(actualPrice, comparisonPrice, offerInfoModel.cardIcon?.pictureUrl, offerInfoModel.phoneIcon?.description)
        binding.titleView.text = offerInfo.fullTitle

        val price = offerInfo.priceForComparison
        // The old price line shows only when neither value is a PriceComparison and
        // priceForComparison is non-null; a null priceForComparison hides it even when both values
        // are plain prices.
        val showPriceComparison = actualPrice !is PriceComparison && comparisonPrice !is PriceComparison
        if (price != null && showPriceComparison) {
            binding.oldPriceView.text = offerInfo.priceForComparison
            binding.oldPriceView.visibility = View.VISIBLE
        } else {
            binding.oldPriceView.visibility = View.GONE
        }

        binding.offerPicture.setImageURI(offerInfo.pictureUrl)

        binding.imagesList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = clubsAdapter
        }

        // Main badges come first, minus those with nodeId "1" or "9", followed by the club and
        // game badge pictures; all are parsed as Uris.
        val badges = BadgeUtils.filterBadgesByType(offerInfo.badgesInfo, OfferInfo.BadgeType.MAIN)
            .filterNot { it.nodeId == "1" || it.nodeId == "9" }
            .map(OfferInfo.BadgeInfo::pictureUrl)
        val bagdeIcons = badges + BadgeUtils.getPictureUrls(offerInfo.badgesInfo, OfferInfo.BadgeType.CLUBS_AND_GAMES)
        clubsAdapter.setItems(bagdeIcons.map(Uri::parse))
        // The whole list is replaced, so a full refresh is signalled instead of per-item changes.
        clubsAdapter.notifyDataSetChanged()

        binding.formatList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = formatAdapter
        }

        // mapNotNull skips format badges whose icon Uri comes back null.
        formatAdapter.setItems(BadgeUtils.filterBadgesByType(offerInfo.badgesInfo, OfferInfo.BadgeType.FORMAT)
            .mapNotNull(BadgeUtils::getBadgeIconUri))
        formatAdapter.notifyDataSetChanged()

        // Both methods only write views when their data is present; otherwise they leave the
        // layout's defaults in place.
        bindValidity(offerInfo)
        bindLongDescription(offerInfo)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun showDetails(offerInfo: OfferInfo, it: View?) {
        ShoppingListsSheet
            .newInstance(offerInfo.fullTitle)
            .show(childFragmentManager, ShoppingListsSheet::class.simpleName)
    }

    /**
     * The default layout fills the first slot of DetailedOfferBinding and leaves the second slot
     * null.
     */
    protected open fun inflateBinding(inflater: LayoutInflater): DetailedOfferBinding =
        DetailedOfferBinding(ProductDetailBinding.inflate(inflater), null)

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    protected val binding: DetailedOfferBinding
        get() = _binding!!

    @SuppressLint("SetTextI18n")
    fun bindValidity(offerInfo: OfferInfo) {
        if (offerInfo.dateFrom != null && offerInfo.dateTo != null) {
            val dateFormat = DateUtils.monthDayFormat
            val dateText = String.format(
                "%s - %s", dateFormat.format(offerInfo.dateFrom),
                dateFormat.format(offerInfo.dateTo)
            )
            binding.subtitleView.text = "${activity?.getString(R.string.valid_in)} $dateText"
        }
    }

    open fun bindLongDescription(offerInfo: OfferInfo) {
        // An empty or null description leaves the description view and the action button
        // untouched; otherwise the action button is shown only for highlighted appearances.
        if (!TextUtils.isEmpty(offerInfo.longDescription)) {
            val descriptionView = binding.descriptionView
            descriptionView.text = offerInfo.longDescription
            descriptionView.visibility = View.VISIBLE
            binding.actionButton.visibility = if (!appearance.isHighlighted) View.GONE else View.VISIBLE
        }
    }

    /**
     * A GameOfferAppearance reports the pixel_game name; every other appearance reports details.
     */
    override val screenName: String get() =
        if (appearance is GameOfferAppearance) resources.getString(R.string.pixel_game) else resources.getString(R.string.details)

    override fun applyInsetsPadding(view: View) {
        // Only the top inset becomes padding on the root view.
        view.setInsetsListener({ insets, _ -> binding.rootView.setPadding(0, insets.top, 0, 0) }, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The base class result is discarded, and the returned root comes from inflateBinding.
        _binding = inflateBinding(inflater)
        offerInfo = viewModel.offer
        appearance = viewModel.appearance
        behavior = viewModel.behavior
        return binding.root
    }

    override fun onDestroyView() {
        // The adapters outlive the view, so they are detached from the lists before the binding is
        // released.
        binding.imagesList.adapter = null
        binding.formatList.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindOffer relies on offerInfo, which onCreateView has already set.
        bindClicks()
        bindOffer(offerInfo)
    }

    override fun registerBackCallback() {
        // Removing the earlier callback keeps only one handler registered; the new handler is tied
        // to the view lifecycle and stored in backCallback so the next call can remove it.
        backCallback?.remove()
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Logger.log("handleOnBackPressed")
                    behavior.navigateBack(findNavController())
                }
            }.also { backCallback = it },
        )
    }
}
