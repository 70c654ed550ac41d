/*
 * Builds a labelled on/off row from one of two layouts, picked by the layoutType attribute, and
 * wraps the chosen layout's title, subtitle and switch in a BindingHolder so the rest of the class
 * never checks which layout is in use. The title, enabled state and subtitle are read from the XML
 * attributes during construction. Checked state, enabling and the change listener go to the inner
 * switch, and enabling also reaches both texts. Every other method reads binding, which the init
 * block sets.
 */
package lt.telrimex.aciu.common.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ToggleItemBinding
import app.ui.binding.ToggleRowBinding
import lt.telrimex.app.R
import lt.telrimex.aciu.common.ui.font.widget.AppTextView

/**
 * Used to display options that can be turned on or off
 */
class TitleSubtitleSwitch(
        context: Context,
        attrs: AttributeSet?
) : ConstraintLayout(context, attrs), TitleSetter, SubtitleSetter, CheckableControl {

    init {
        applyAttributes(context, attrs)
    }

    /**
     * Assigned only in applyAttributes, called from init; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: BindingHolder
    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Inflation must come first, because the attribute values below are written into the views
        // it creates.
        binding = if (isSubtitleLayout(attrs)) {
            BindingHolder(ToggleItemBinding.bind(inflate(context, R.layout.toggle_item, this)))
        } else {
            BindingHolder(ToggleRowBinding.bind(inflate(context, R.layout.toggle_row, this)))
        }
        // With both style arguments 0 no default style supplies values, so missing attributes give
        // null or the defaults passed below.
        val arr = context.theme.obtainStyledAttributes(attrs, R.styleable.TitleSubtitleSwitch, 0, 0)
        try {
            binding.titleView.text = arr.getString(R.styleable.TitleSubtitleSwitch_title)
            // Defaults to enabled, and goes through the overridden setEnabled so the switch and
            // both texts follow.
            setEnabled(arr.getBoolean(R.styleable.TitleSubtitleSwitch_enabled, true))
            // Hide the subtitle when none is set
            when (val desc = arr.getString(R.styleable.TitleSubtitleSwitch_subtitle)) {
                // Hidden here when absent; the subtitle setters make it visible again.
                null, "" -> binding.subtitleView.visibility = View.GONE
                else -> setSubtitle(desc)
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            arr.recycle()
        }
    }

    private fun isSubtitleLayout(attrs: AttributeSet?): Boolean {
        attrs ?: return false
        // The array holds only layoutType, hence index 0 below.
        val arr = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.layoutType))
        try {
            // A value of 0 picks toggle_item; a missing attribute reads as -1, and that, any other
            // value or null attrs picks toggle_row.
            return arr.getInt(0, -1) == 0
        } finally {
            arr.recycle()
        }
    }

    override fun setTitle(title: String) {
        binding.titleView.text = title
    }

    override fun setSubtitle(title: String) {
        binding.subtitleView.text = title
        binding.subtitleView.visibility = View.VISIBLE
    }

    override fun isChecked(): Boolean = binding.switch.isChecked

    /**
     * Reports the switch's flag, which setEnabled keeps equal to the container's own.
     */
    override fun isEnabled(): Boolean = binding.switch.isEnabled

    override fun setChecked(isChecked: Boolean) {
        binding.switch.isChecked = isChecked
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.switch.isEnabled = enabled
        binding.titleView.isEnabled = enabled
        binding.subtitleView.isEnabled = enabled
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        binding.switch.setOnCheckedChangeListener(listener)
    }

    fun setSubTitleColor(@ColorInt color: Int) {
        binding.subtitleView.setTextColor(color)
    }

    fun setTitleColor(@ColorInt color: Int) {
        binding.titleView.setTextColor(color)
    }

    /**
     * With animate false, jumpDrawablesToCurrentState ends the switch's drawable transitions so
     * the new state shows at once.
     */
    override fun setCheckedAnimated(isChecked: Boolean, animate: Boolean) {
        setChecked(isChecked)
        if (!animate) {
            binding.switch.jumpDrawablesToCurrentState()
        }
    }

    /**
     * Resource-id form of setSubtitle; it likewise unhides a subtitle that applyAttributes set to
     * GONE.
     */
    fun setSubtitle(stringRes: Int) {
        binding.subtitleView.setText(stringRes)
        binding.subtitleView.visibility = View.VISIBLE
    }

    /**
     * Has two constructors because the two generated binding classes are separate types; each
     * exposes titleText, subtitleText and toggle, which map onto the same three fields.
     */
    class BindingHolder {
        val titleView: AppTextView
        val subtitleView: TextView
        val switch: SwitchCompat

        constructor(binding: ToggleRowBinding) {
            titleView = binding.titleText
            subtitleView = binding.subtitleText
            switch = binding.toggle
        }

        constructor(binding: ToggleItemBinding) {
            titleView = binding.titleText
            subtitleView = binding.subtitleText
            switch = binding.toggle
        }
    }
}
