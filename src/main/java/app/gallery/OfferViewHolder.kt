/*
 * Binds one offer card in a RecyclerView. bind sets the margins for the list orientation and fills
 * the price widget through OfferPriceMapper. It also sets the title, comparison text, images and
 * add button, then hands the validity and format-badge rows to helpers. Optional views are shown
 * or hidden on every call, because a recycled holder still carries the previous offer's state.
 */
package app.gallery

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.network2.dpToPx
import app.pricing.OfferPriceMapper
import app.pricing.PriceComparison
import app.ui.binding.ProductItemBinding
import app.util2.formatMonthDay
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.drawee.drawable.ScalingUtils
import lt.telrimex.app.R
import lt.telrimex.aciu.common.ui.main.WrapContentDraweeView
import lt.telrimex.aciu.model.OfferInfo
import lt.telrimex.aciu.model.OfferInfoViewModel

class OfferViewHolder(
  private val binding: ProductItemBinding,
  private val onAddToShoppingListClick: (title: String) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

  fun bind(offerInfoViewModel: OfferInfoViewModel, orientation: Int) {
    val offerInfo = offerInfoViewModel.offerInfo
    val context = binding.root.context
    // The params object is changed in place. Both branches set all four margins, so values from
    // the other orientation never remain. Horizontal gives 10dp start and 0 end; vertical gives
    // 5dp on each side. Top and bottom are 5dp in both cases.
    val containerLayoutParams = binding.regularLayout.layoutParams as FrameLayout.LayoutParams
    if (orientation == RecyclerView.HORIZONTAL) {
      containerLayoutParams.marginStart = context.dpToPx(10)
      containerLayoutParams.marginEnd = 0
      containerLayoutParams.bottomMargin = context.dpToPx(5)
      containerLayoutParams.topMargin = context.dpToPx(5)
    } else {
      containerLayoutParams.marginStart = context.dpToPx(5)
      containerLayoutParams.marginEnd = context.dpToPx(5)
      containerLayoutParams.bottomMargin = context.dpToPx(5)
      containerLayoutParams.topMargin = context.dpToPx(5)
    }

    //bind price
    val (topValue, bottomValue) = OfferPriceMapper().buildPrice(offerInfoViewModel)
    val cardPicture = offerInfoViewModel.cardIcon?.pictureUrl
    val phonePicture = offerInfoViewModel.phoneIcon?.description
    binding.unitPriceTextView.bind(topValue, bottomValue, cardPicture, phonePicture)

    binding.titleTextView.text = offerInfo.fullTitle

    // The comparison line is hidden when either price slot holds a PriceComparison. A null
    // priceForComparison also becomes an empty string, which hides the view.
    val infoIsVisible = topValue !is PriceComparison && bottomValue !is PriceComparison
    val info = offerInfo.priceForComparison.takeIf { it != null && infoIsVisible } ?: ""
    binding.ingredientsTextView.text = info
    binding.ingredientsTextView.visibility = if (info.isNotEmpty()) View.VISIBLE else View.GONE
    binding.thumbnail.setImageURI(offerInfo.pictureUrl)

    // Only the first clubs-and-games icon is shown. With none, a null Uri is passed.
    binding.drawable3.setImageURI(offerInfoViewModel.clubsAndGamesIcons.firstOrNull()?.pictureUrl)
    // The listener captures this offer's title and is replaced on every bind.
    binding.addButton.setOnClickListener {
      onAddToShoppingListClick(offerInfo.fullTitle)
    }

    bindValidity(offerInfoViewModel)
    bindFormatBadges(offerInfoViewModel, context)
  }

  @SuppressLint("SetTextI18n")
  private fun bindFormatBadges(
    offerInfoViewModel: OfferInfoViewModel,
    context: Context,
  ) {
    val formatBadges = BadgeUtils.filterBadgesByType(offerInfoViewModel.offerInfo.badgesInfo, OfferInfo.BadgeType.FORMAT)
    val acropolisIcon = offerInfoViewModel.acropolisIcon
    val titleView = binding.drawable3TextView
    // The label is prefixed with ", ". The acropolis string wins over the generic format string.
    if (acropolisIcon != null || formatBadges.isNotEmpty()) {
      titleView.text = if(acropolisIcon != null){
        ", "+context.getString(R.string.format_acropolis)
      }else{
        ", "+context.getString(R.string.format_badge)
      }
      titleView.visibility = View.VISIBLE
    } else {
      titleView.visibility = View.GONE
    }

    // The icon view is added at runtime, so the row is cleared first. Without this, rebinding
    // would stack icons from earlier offers.
    binding.bottomLayout.removeAllViews()
    // the acropolis icon takes precedence over the first format badge
    val uri: Uri? = acropolisIcon ?: formatBadges.firstOrNull()?.let { badge ->
      BadgeUtils.getBadgeIconUri(badge)
    }

    uri?.let {
      // At most one icon is added. It wraps its width, fills the row height and is scaled with
      // FIT_CENTER by createPictureView.
      val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
      val draweeView = createPictureView(context)
      binding.bottomLayout.addView(
        draweeView,
        layoutParams
      )
      draweeView.setImageURI(it, context)
    }
  }

  private fun bindValidity(offerInfoViewModel: OfferInfoViewModel) {
    val offerInfo = offerInfoViewModel.offerInfo

    // Day icons take priority, and their first description is shown without the label. Otherwise,
    // a valid time shows the label and dateTo as month and day. With neither, the whole row is
    // hidden.
    when {
      offerInfoViewModel.dayIcons.isNotEmpty() -> {
        binding.totalPriceLayout.visibility = View.VISIBLE
        binding.totalPriceLabelTextView.visibility = View.GONE
        binding.totalPriceTextView.text = offerInfoViewModel.dayIcons.firstOrNull()?.description
      }
      offerInfoViewModel.getHasValidTime() -> {
        binding.totalPriceLayout.visibility = View.VISIBLE
        binding.totalPriceLabelTextView.visibility = View.VISIBLE
        binding.totalPriceTextView.text = offerInfo.dateTo?.formatMonthDay()
      }
      else -> {
        binding.totalPriceLayout.visibility = View.GONE
        binding.totalPriceLabelTextView.visibility = View.GONE
      }
    }
  }

  private fun createPictureView(context: Context): SimpleDraweeView {
    return WrapContentDraweeView(context).apply {
      hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
    }
  }

  companion object {}
}
