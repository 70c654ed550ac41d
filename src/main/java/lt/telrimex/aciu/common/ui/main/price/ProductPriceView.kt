/*
 * Renders a product's price card from two PriceComponent models plus an optional offer icon or
 * offer text. bind is the entry point: it routes the left model into the title, priceRow and
 * subtitle area and the right model into the footer area, each by type, then picks between the
 * offer image and the offer text and sets the card outline. Both price areas share bindPrice for
 * amounts, colours and sizes, and setLabelMargin for the label's bottom spacing. Every branch sets
 * visibility for all views in its area, so a view reused with a different model type shows no
 * leftovers. A model type that one side does not accept throws IllegalStateException.
 */
package lt.telrimex.aciu.common.ui.main.price

import android.content.Context
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.ProductCardBinding
import lt.telrimex.app.R
import lt.telrimex.aciu.common.ui.main.PriceTextLabel
import app.pricing.Benefit
import app.pricing.HiddenPrice
import app.pricing.Price
import app.pricing.PriceAmounts
import app.pricing.PriceComparison
import app.pricing.PriceComponent
import app.pricing.PriceInverted
import app.pricing.PriceWithDiscount
import app.util2.ViewUtils

class ProductPriceView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    private var leftModel: PriceComponent? = null
    private var rightModel: PriceComponent? = null
    /**
     * Inflating with attachToParent true adds the card layout as this FrameLayout's child right
     * away, so its views are usable from init on.
     */
    private val binding: ProductCardBinding =
        ProductCardBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Strike-through is set once here; captionText only shows the old price of a
        // PriceWithDiscount.
        binding.captionText.paintFlags =
            binding.captionText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // Only the colour is fixed here; bind turns the outline on or off through strokeWidth.
        binding.cardView.strokeColor = context.getColor(R.color.accent)
    }

    /**
     * Sizes the text by length. Up to 6 chars gets 25 sp, 1 line and 50 dp max width. Longer text
     * gets 2 lines and 46 dp, at 13 sp if it has a space or 10 sp if not. E.g. "30" is 25 sp, "1+1
     * free" (8 chars, with a space) is 13 sp, and "1234567" is 10 sp.
     */
    private fun bindBenefit(benefit: Benefit, textView: TextView) {
        val isBigValue: Boolean = benefit.text.length > 6
        val containsSpace: Boolean = benefit.text.contains(' ')
        textView.textSize = if (isBigValue) if (containsSpace) 13f else 10f else 25f
        textView.maxLines = if (!isBigValue) 1 else 2
        val maxWidth: Int =
            if (isBigValue) ViewUtils.dpToPx(getContext(), 46) else ViewUtils.dpToPx(
                getContext(),
                50
            )
        textView.maxWidth = maxWidth
        val text: CharSequence = if (benefit.showPercentage) {
            SpannableStringBuilder().apply {
                append(benefit.text)
                // The percent sign gets its own 10 dp size span, so it stays small next to the
                // large value.
                append("%", AbsoluteSizeSpan(10, true), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else benefit.text
        textView.text = text
    }

    /**
     * Each branch sets frameLayout, priceRow and subtitleText visibility explicitly, so a rebind
     * to another type clears the previous layout.
     */
    private fun bindLeftModel(model: PriceComponent) {
        leftModel = model
        when (model) {
            is HiddenPrice -> {
                binding.frameLayout.visibility = View.GONE
                binding.priceRow.visibility = View.GONE
                binding.subtitleText.visibility = View.GONE
                return
            }

            is Benefit -> {
                binding.frameLayout.visibility = View.VISIBLE
                binding.priceRow.visibility = View.GONE
                binding.subtitleText.visibility = View.GONE
                bindBenefit(benefit = model, textView = binding.titleText)
                return
            }

            is Price -> {
                binding.frameLayout.visibility = View.GONE
                binding.priceRow.visibility = View.VISIBLE
                binding.subtitleText.visibility = View.GONE
                bindPrice(
                    price = model,
                    container = binding.priceRow,
                    label = binding.priceLabel,
                    bigPrice = true,
                    inverted = false
                )
                setLabelMargin(binding.priceLabel, 4)
                return
            }

            is PriceInverted -> {
                binding.frameLayout.visibility = View.GONE
                binding.priceRow.visibility = View.VISIBLE
                binding.subtitleText.visibility = View.GONE
                bindPrice(
                    price = model,
                    container = binding.priceRow,
                    label = binding.priceLabel,
                    bigPrice = true,
                    inverted = true
                )
                setLabelMargin(binding.priceLabel, 4)
                return
            }

            is PriceComparison -> {
                binding.frameLayout.visibility = View.GONE
                binding.priceRow.visibility = View.VISIBLE
                binding.subtitleText.visibility = View.VISIBLE
                bindPrice(
                    price = model,
                    container = binding.priceRow,
                    label = binding.priceLabel,
                    bigPrice = false,
                    inverted = true
                )
                binding.subtitleText.text = model.comparisonText
                setLabelMargin(binding.priceLabel, 0)
                return
            }

            is PriceWithDiscount -> {
                throw IllegalStateException("Left can not be price with discount")
            }
        }
    }

    /**
     * Showing an icon hides valueText. bindOfferText runs after this in bind, so when both an icon
     * and a text are given, the text is shown and the image is hidden.
     */
    private fun bindOfferIcon(url: String?) {
        if (url == null) {
            binding.imageView.visibility = View.GONE
        } else {
            binding.valueText.visibility = View.GONE
            binding.imageView.visibility = View.VISIBLE
            binding.imageView.setImageURI(url)
        }
    }

    /**
     * A null text only hides valueText and leaves imageView as bindOfferIcon set it; e.g. with an
     * icon set and a null text, the image stays visible.
     */
    private fun bindOfferText(text: String?) {
        if (text == null) {
            binding.valueText.visibility = View.GONE
        } else {
            binding.valueText.text = text
            binding.valueText.visibility = View.VISIBLE
            binding.imageView.visibility = View.GONE
        }
    }

    /**
     * Writes the amount and cents to the label, then sets colours: inverted puts accent text on an
     * on_accent background, otherwise on_accent text sits on accent. bigPrice picks 28/12/10 for
     * price/cents/currency, else 22/10/8.
     */
    private fun bindPrice(
        price: PriceAmounts,
        container: ViewGroup,
        label: PriceTextLabel,
        bigPrice: Boolean,
        inverted: Boolean
    ) {
        label.setText(price.baseAmount)
        label.setTextTop(price.cents)
        if (inverted) {
            container.setBackgroundColor(
                context.getColor(
                    R.color.on_accent
                )
            )
            label.setPriceTextColor(context.getColor(R.color.accent))
        } else {
            container.setBackgroundColor(
                context.getColor(
                    R.color.accent
                )
            )
            label.setPriceTextColor(context.getColor(R.color.on_accent))
        }
        if (bigPrice) {
            label.setPriceTextSize(28.0f)
            label.setCentsTextSize(12.0f)
            label.setCurrencyTextSize(10.0f)
            return
        }
        label.setPriceTextSize(22.0f)
        label.setCentsTextSize(10.0f)
        label.setCurrencyTextSize(8.0f)
    }

    /**
     * Mirrors bindLeftModel for footerRow, footerText and captionText; Benefit and PriceInverted
     * are rejected here.
     */
    private fun bindRightModel(model: PriceComponent) {
        rightModel = model
        when (model) {
            is HiddenPrice -> {
                binding.footerRow.visibility = View.GONE
                binding.footerText.visibility = View.GONE
                binding.captionText.visibility = View.GONE
                return
            }

            is Price -> {
                binding.footerRow.visibility = View.VISIBLE
                binding.footerText.visibility = View.GONE
                binding.captionText.visibility = View.GONE
                bindPrice(
                    price = model,
                    container = binding.footerRow,
                    label = binding.footerPriceLabel,
                    bigPrice = true,
                    inverted = false
                )
                setLabelMargin(binding.footerPriceLabel, 4)
                return
            }

            is PriceWithDiscount -> {
                binding.footerRow.visibility = View.VISIBLE
                binding.footerText.visibility = View.GONE
                binding.captionText.visibility = View.VISIBLE
                // oldPrice shows in captionText, struck through by the flag set in init.
                binding.captionText.text = model.oldPrice
                bindPrice(
                    price = model,
                    container = binding.footerRow,
                    label = binding.footerPriceLabel,
                    bigPrice = false,
                    inverted = false
                )
                setLabelMargin(binding.footerPriceLabel, 0)
                return
            }

            is PriceComparison -> {
                binding.footerRow.visibility = View.VISIBLE
                binding.footerText.visibility = View.VISIBLE
                binding.captionText.visibility = View.GONE
                bindPrice(
                    price = model,
                    container = binding.footerRow,
                    label = binding.footerPriceLabel,
                    bigPrice = false,
                    inverted = false
                )
                binding.footerText.text = model.comparisonText
                setLabelMargin(binding.footerPriceLabel, 0)
                return
            }

            is Benefit -> throw IllegalStateException("Right can not be benefit")
            is PriceInverted -> throw IllegalStateException("Right can not be price inverted")
        }
    }

    /**
     * The cast requires the label to sit in a LinearLayout; reassigning layoutParams makes the new
     * bottom margin take effect.
     */
    private fun setLabelMargin(label: PriceTextLabel, margin: Int) {
        val params = label.layoutParams as LinearLayout.LayoutParams
        params.bottomMargin = ViewUtils.dpToPx(context, margin)
        label.layoutParams = params
    }

    /**
     * Each of left and right must be a type its side accepts. A throw on either side stops bind
     * before the offer icon, the offer text and the outline are updated.
     */
    fun bind(
        left: PriceComponent,
        right: PriceComponent,
        icon: String?,
        iconDescription: String?
    ) {
        bindLeftModel(left)
        bindRightModel(right)
        bindOfferIcon(icon)
        bindOfferText(iconDescription)

        // A 1 dp accent outline marks inverted and comparison left models; any other left type
        // clears it to 0.
        if (left is PriceComparison || left is PriceInverted) {
            binding.cardView.strokeWidth = ViewUtils.dpToPx(getContext(), 1)
        } else {
            binding.cardView.strokeWidth = 0
        }
    }

    companion object
}
