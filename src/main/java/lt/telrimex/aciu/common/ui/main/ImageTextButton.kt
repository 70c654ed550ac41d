/*
 * Composite button that inflates an image-and-text layout into itself, takes its title from a
 * styled attribute and forwards image and text settings to the inflated child views. The layout
 * must be inflated before the attributes are read, because setTitle looks up the text view by id.
 * After that the view gets a 50 dp minimum height and a borderless selectable foreground.
 */
package lt.telrimex.aciu.common.ui.main

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.network2.dpToPx

import com.facebook.drawee.view.SimpleDraweeView

import lt.telrimex.app.R

class ImageTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(
    context,
    attrs,
    defStyleAttr,
),
    TitleSetter {

    init {
        inflate(context, R.layout.image_text_button, this)

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ImageTextButton,
            0,
            0,
        ).apply {
            try {
                getString(R.styleable.ImageTextButton_imageTextButtonTitle)?.let {
                    setTitle(it)
                }
            } finally {
                recycle()
            }
        }

        applyMinimumHeight()
        applySelectableForeground()
    }

    private fun applySelectableForeground() {
        val typedValue = TypedValue()
        // The foreground is set only when the theme resolves the borderless selectable background
        // attribute; otherwise the existing foreground stays.
        if (context
                .theme
                .resolveAttribute(
                    android.R.attr.selectableItemBackgroundBorderless,
                    typedValue,
                    true,
                )
        ) {
            val colorDrawable =
                ContextCompat.getDrawable(context, typedValue.resourceId)
            foreground = colorDrawable
        }
    }

    private fun applyMinimumHeight() {
        minimumHeight = context.dpToPx(50)
    }

    fun setBackgroundImgUrl(imageURI: String?) {
        findViewById<SimpleDraweeView>(R.id.image_view).setImageURI(imageURI)
    }

    /**
     * The value goes straight to TextView.setTextColor, so it must be a color int, not a resource
     * id.
     */
    fun setTextColor(colorId: Int) {
        findViewById<TextView>(R.id.text_two).setTextColor(colorId)
    }

    /**
     * TextView reads this size in scaled pixels.
     */
    fun setTextSize(size: Float) {
        findViewById<TextView>(R.id.text_two).setTextSize(size)
    }

    override fun setTitle(title: String) {
        findViewById<TextView>(R.id.text_two).text = title
    }

    fun setTypeface(tf: Typeface?) {
        findViewById<TextView>(R.id.text_two).setTypeface(tf)
    }

    companion object
}
