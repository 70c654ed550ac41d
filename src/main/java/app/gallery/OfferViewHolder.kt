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
import X1.r_2
import lt.telrimex.app.StringIds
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
    // The cast assumes the container's parent is a FrameLayout. Horizontal lists get a start
    // margin only, while vertical lists get equal side margins.
    val containerLayoutParams = binding.container.layoutParams as FrameLayout.LayoutParams
    // Both branches set all four margins because recycled holders keep the previous layout params.
    if (orientation == RecyclerView.HORIZONTAL) {
      containerLayoutParams.marginStart = dpToPx(context, 10)
      containerLayoutParams.marginEnd = 0
      containerLayoutParams.bottomMargin = dpToPx(context, 5)
      containerLayoutParams.topMargin = dpToPx(context, 5)
    } else {
      containerLayoutParams.marginStart = dpToPx(context, 5)
      containerLayoutParams.marginEnd = dpToPx(context, 5)
      containerLayoutParams.bottomMargin = dpToPx(context, 5)
      containerLayoutParams.topMargin = dpToPx(context, 5)
    }

    //bind price
    val (topValue, bottomValue) = OfferPriceMapper().buildPrice(offerInfoViewModel)
    val cardPicture = offerInfoViewModel.cardIcon?.pictureUrl
    val phonePicture = offerInfoViewModel.phoneIcon?.description
    binding.priceView.bind(topValue, bottomValue, cardPicture, phonePicture)

    binding.textView.text = offerInfo.fullTitle

    // The comparison-price text is hidden when either price line is already a PriceComparison,
    // even if priceForComparison is set.
    val infoIsVisible = topValue !is PriceComparison && bottomValue !is PriceComparison
    val info = offerInfo.priceForComparison.takeIf { it != null && infoIsVisible } ?: ""
    binding.titleView.text = info
    binding.titleView.visibility = if (info.isNotEmpty()) View.VISIBLE else View.GONE
    binding.imageView.setImageURI(offerInfo.pictureUrl)

    // Only the first clubs-and-games icon is shown, and an empty list passes null.
    binding.photo.setImageURI(offerInfoViewModel.clubsAndGamesIcons.firstOrNull()?.pictureUrl)
    // The listener is replaced on every bind, so a recycled holder reports the title of the offer
    // it now shows.
    binding.icon.setOnClickListener {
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
    val titleView = binding.nameView
    // The label uses the acropolis string whenever that icon exists, even if format badges are
    // also present.
    if (acropolisIcon != null || formatBadges.isNotEmpty()) {
      titleView.text = if(acropolisIcon != null){
        ", "+context.getString(StringIds.formatAcropolis)
      }else{
        ", "+context.getString(StringIds.formatBadge)
      }
      titleView.visibility = View.VISIBLE
    } else {
      titleView.visibility = View.GONE
    }

    // Cleared before adding, so a recycled holder never accumulates icons. At most one icon is
    // added per bind.
    binding.infoLayout.removeAllViews()
    // the acropolis icon takes precedence over the first format badge
    val uri: Uri? = acropolisIcon ?: formatBadges.firstOrNull()?.let { badge ->
      BadgeUtils.getBadgeIconUri(badge)
    }

    uri?.let {
      val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
      val draweeView = createPictureView(context)
      binding.infoLayout.addView(
        draweeView,
        layoutParams
      )
      draweeView.setImageURI(it, context)
    }
  }

  private fun bindValidity(offerInfoViewModel: OfferInfoViewModel) {
    val offerInfo = offerInfoViewModel.offerInfo

    when {
      // Day icons take priority over the end date. validUntilPrefix is shown only alongside the
      // dateTo text.
      offerInfoViewModel.dayIcons.isNotEmpty() -> {
        binding.validLabel.visibility = View.VISIBLE
        binding.validUntilPrefix.visibility = View.GONE
        binding.secondLabel.text = offerInfoViewModel.dayIcons.firstOrNull()?.description
      }
      offerInfoViewModel.hasValidTime -> {
        binding.validLabel.visibility = View.VISIBLE
        binding.validUntilPrefix.visibility = View.VISIBLE
        binding.secondLabel.text = offerInfo.dateTo.formatMonthDay()
      }
      else -> {
        binding.validLabel.visibility = View.GONE
        binding.validUntilPrefix.visibility = View.GONE
      }
    }
  }

  private fun createPictureView(context: Context): SimpleDraweeView {
    return WrapContentDraweeView(context).apply {
      hierarchy.t(r_2.c)
    }
  }

  companion object {}
}
