/*
 * Every property reads from detail first and falls back to details, so detail wins when both are
 * set. Properties typed non-null use details!!, so at least one binding must be non-null or
 * reading them throws NullPointerException. Every property is a getter, recomputed on each access,
 * and nothing is cached.
 */
package detailed.offer.args

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProductDetailBinding
import app.ui.binding.ProductDetailsBinding
import com.facebook.drawee.view.SimpleDraweeView
import lt.telrimex.aciu.common.ui.main.ImageTextButton
import lt.telrimex.aciu.common.ui.main.OfferPictureView
import lt.telrimex.aciu.common.ui.main.price.ProductPriceView

/**
 * The detailed offer screen's views under one set of names, read from whichever layout was inflated: the plain
 * offer layout ([detail]) or the game offer layout ([details]); views only the game layout has are null otherwise.
 */
class DetailedOfferBinding(
    private val detail: ProductDetailBinding?,
    private val details: ProductDetailsBinding?
) {
    /**
     * root and rootView are the same view for the plain layout. For the game layout they differ:
     * rootView is that layout's scrollView.
     */
    val root: View get() = detail?.root ?: details!!.root
    val rootView: View get() = detail?.root ?: details!!.scrollView
    val container: View get() = detail?.scrollView ?: details!!.contentLayout
    val backButton: View get() = detail?.backButton ?: details!!.bottomActionButton
    /**
     * Read only from details, so this is null whenever details is null, even if detail is set.
     */
    val closeButton: ImageTextButton? get() = details?.imageTextButton
    val detailsButton: ImageView get() = detail?.image ?: details!!.addButton
    val productPrice: ProductPriceView get() = detail?.priceView ?: details!!.productPriceView
    val offerPicture: OfferPictureView get() = detail?.pictureView ?: details!!.offerPictureView
    val imagesList: RecyclerView get() = detail?.thumbnailList ?: details!!.topSubtitlePhotoList
    val formatList: RecyclerView get() = detail?.relatedList ?: details!!.bottomSubtitlePhotoList
    val titleView: TextView get() = detail?.titleText ?: details!!.topTitleTextView
    val subtitleView: TextView get() = detail?.subtitleText ?: details!!.bottomSubtitleTextView
    val oldPriceView: TextView get() = detail?.priceText ?: details!!.bottomSubtitleOldPriceTextView
    val priceLabel: TextView get() = detail?.counterText ?: details!!.bottomNewPriceTextView
    val descriptionView: TextView get() = detail?.footerText ?: details!!.bottomTitleTextView
    val actionButton: TextView get() = detail?.brandText ?: details!!.oldPriceTextView
    /**
     * These fall back with ?. instead of !!, so they return null rather than throw when neither
     * binding holds the view.
     */
    val detailsLayout: LinearLayout? get() = detail?.detailsLayout ?: details?.bottomPriceLayout
    val footerView: View? get() = detail?.footerLayout ?: details?.bottomSubtitleLayout
    val contentFrame: View? get() = detail?.bottomLayout ?: details?.bottomFrame
    /**
     * Like closeButton, these four exist only in the game layout and are null whenever details is
     * null.
     */
    val bottomTitle: TextView? get() = details?.bottomDiscountTitleTextView
    val firstDivider: View? get() = details?.separatorView
    val secondDivider: View? get() = details?.separatorView1
    val photo: SimpleDraweeView? get() = details?.draweeView
}
