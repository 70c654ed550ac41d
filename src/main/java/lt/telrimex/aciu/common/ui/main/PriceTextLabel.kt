/*
 * Shows a price split across three text views in an inflated layout. All three share one text
 * color, and each has its own size. During construction, the XML style attributes are read and
 * passed to the public setters, so the same code runs for XML values and for later calls. Each
 * size setter also sets that view's height to the size converted from dp to pixels, so the view's
 * box follows the text. setText and setTextTop fill titleText and bodyText and hide either one
 * when given empty text.
 */
package lt.telrimex.aciu.common.ui.main

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SummaryBinding2
import lt.telrimex.app.R
import app.util2.ViewUtils

class PriceTextLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SummaryBinding2.inflateInto(LayoutInflater.from(context), this)

    /**
     * Runs after binding is assigned, because the setters called from here write to the binding's
     * views.
     */
    init {
        applyStyleAttributes(attrs)
    }

    private fun applyStyleAttributes(attrs: AttributeSet?) {
        // Attributes missing from the XML fall back to the defaults passed to each getter below.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.PriceTextLabel, 0, 0)
        try {
            setPriceTextColor(
                typedArray.getColor(
                    R.styleable.PriceTextLabel_priceTextColor,
                    resources.getColor(R.color.default_price_text, null)
                )
            )
            // Sizes are read as plain integers rather than dimensions, so 28, 12 and 10 reach the
            // TextView textSize setters as sp values.
            setPriceTextSize(typedArray.getInteger(R.styleable.PriceTextLabel_priceTextSize, 28).toFloat())
            setCentsTextSize(typedArray.getInteger(R.styleable.PriceTextLabel_centsTextSize, 12).toFloat())
            setCurrencyTextSize(typedArray.getInteger(R.styleable.PriceTextLabel_currencyTextSize, 10).toFloat())
        } finally {
            // In finally, so the typed array is recycled even when reading an attribute throws.
            typedArray.recycle()
        }
    }

    /**
     * A null view is ignored. Null or empty text hides the view; otherwise the view is made
     * visible and the text is set.
     */
    private fun setTextOrHide(textView: TextView?, text: String?) {
        when (textView) {
            null -> return
            else -> when {
                !TextUtils.isEmpty(text) -> {
                    textView.visibility = View.VISIBLE
                    textView.text = text
                }
                else -> textView.visibility = View.GONE
            }
        }
    }

    fun setCentsTextSize(textSize: Float) {
        binding.bodyText.textSize = textSize
        val layoutParams = binding.bodyText.layoutParams as ViewGroup.LayoutParams
        // The size is truncated to an integer before conversion, so 12.5 gives the height of 12
        // dp.
        layoutParams.height = ViewUtils.dpToPx(context, textSize.toInt())
        // Assigning the params back is what applies the new height to the view.
        binding.bodyText.layoutParams = layoutParams
    }

    fun setCurrencyTextSize(textSize: Float) {
        binding.footerText.textSize = textSize
        val layoutParams = binding.footerText.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = ViewUtils.dpToPx(context, textSize.toInt())
        binding.footerText.layoutParams = layoutParams
    }

    fun setPriceTextColor(color: Int) {
        binding.titleText.setTextColor(color)
        binding.footerText.setTextColor(color)
        binding.bodyText.setTextColor(color)
    }

    fun setPriceTextSize(textSize: Float) {
        binding.titleText.textSize = textSize
        val layoutParams = binding.titleText.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = ViewUtils.dpToPx(context, textSize.toInt())
        binding.titleText.layoutParams = layoutParams
    }

    fun setText(text: String) {
        setTextOrHide(binding.titleText, text)
    }

    fun setTextTop(text: String) {
        setTextOrHide(binding.bodyText, text)
    }

    companion object
}
