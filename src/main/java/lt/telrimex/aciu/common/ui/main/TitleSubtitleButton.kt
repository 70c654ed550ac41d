/*
 * Builds a compound button with an icon and two text views from one layout. On construction, its
 * XML attributes supply the title, an optional pixel title size, the subtitle and the icon. The
 * title goes to secondaryTextView and the subtitle to primaryTextView. The enabled state is passed
 * on to both text views, and public setters change the texts, icon and title font later.
 */
package lt.telrimex.aciu.common.ui.main

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ItemHeaderBinding
import fonts.AppFonts
import lt.telrimex.app.R

class TitleSubtitleButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
    TitleSetter, SubtitleSetter {

    /**
     * Assigned in applyAttributes, which the init block calls, so every later call finds it set.
     */
    private lateinit var binding: ItemHeaderBinding

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // The layout is inflated into this view, and the binding is made from the root that
        // inflate returns.
        binding = ItemHeaderBinding.bind(View.inflate(getContext(), R.layout.title_subtitle_button, this))

        val styledAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TitleSubtitleButton, 0, 0)
        // Despite its name, this holds a pixel size; 0 means the attribute is absent, so only
        // positive values override the layout's title size.
        val resId = styledAttrs.getDimensionPixelSize(R.styleable.TitleSubtitleButton_titleTextSize, 0)
        try {
            binding.secondaryTextView.text = styledAttrs.getString(R.styleable.TitleSubtitleButton_title)

            if (resId > 0) {
                binding.secondaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resId.toFloat())
            }
            val text = styledAttrs.getString(R.styleable.TitleSubtitleButton_subtitle)
            // An empty subtitle hides primaryTextView. setSubtitle later changes only the text,
            // not this visibility.
            if (TextUtils.isEmpty(text)) {
                binding.primaryTextView.visibility = GONE
            } else {
                binding.primaryTextView.text = text
            }
            binding.iconView.setImageResource(
                styledAttrs.getResourceId(R.styleable.TitleSubtitleButton_icon, R.drawable.default_icon)
            )
        } finally {
            styledAttrs.recycle()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.secondaryTextView.setEnabled(enabled)
        binding.primaryTextView.setEnabled(enabled)
    }

    fun setIcon(drawable: Drawable?) {
        binding.iconView.setImageDrawable(drawable)
    }

    fun setIcon(drawableRes: Int) {
        binding.iconView.setImageResource(drawableRes)
    }

    override fun setSubtitle(title: String) {
        binding.primaryTextView.setText(title)
    }

    fun setSubtitle(titleRes: Int) {
        binding.primaryTextView.setText(titleRes)
    }

    override fun setTitle(title: String) {
        binding.secondaryTextView.setText(title)
    }

    fun setTitleFont(font: AppFonts?) {
        binding.secondaryTextView.setFont(font)
    }
}
