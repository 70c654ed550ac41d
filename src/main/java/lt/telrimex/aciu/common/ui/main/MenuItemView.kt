/*
 * Menu row that inflates its item layout into itself and fills the title, subtitle and icon from
 * styled attributes. Its setters later replace the title and subtitle text.
 */
package lt.telrimex.aciu.common.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.isVisible

import app.ui.binding.ItemRowBinding

import lt.telrimex.app.R

class MenuItemView(
    context: Context,
    attr: AttributeSet?,
) : FrameLayout(context, attr), TitleSetter, SubtitleSetter {

    private val binding = ItemRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.theme.obtainStyledAttributes(attr, R.styleable.MenuItemView, 0, 0)
            .apply {
                try {
                    binding.textTwo.text = getString(R.styleable.MenuItemView_menuItemTitle)

                    // The subtitle view is hidden when the attribute is absent or empty, so a row
                    // without one takes no space.
                    getString(R.styleable.MenuItemView_menuItemSubtitle)?.let {
                        binding.itemSubtitle.text = it
                        binding.itemSubtitle.isVisible = it.isNotEmpty()
                    } ?: run { binding.itemSubtitle.isVisible = false }

                    // A resource id of 0 means no icon was given, so the icon view is hidden.
                    getResourceId(R.styleable.MenuItemView_menuItemIcon, 0).let {
                        if (it == 0) {
                            binding.itemIcon.isVisible = false
                            return@let
                        }
                        binding.itemIcon.setImageResource(it)
                        binding.itemIcon.isVisible = true
                    }
                } finally {
                    recycle()
                }
            }
    }

    /**
     * Only the text changes here; a subtitle view hidden during construction stays hidden.
     */
    override fun setSubtitle(title: String) {
        binding.itemSubtitle.text = title
    }

    override fun setTitle(title: String) {
        binding.textTwo.text = title
    }
}
