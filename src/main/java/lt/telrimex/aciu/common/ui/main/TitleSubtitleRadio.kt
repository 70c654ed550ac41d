/*
 * Wraps a radio button with a title and a subtitle in one row and presents them as a single
 * checkable control. The checked state, the enabled state and the listeners are all read from or
 * attached to the inner radio button, not this container. XML attributes supply the title, the
 * subtitle and the starting enabled state. A missing or empty subtitle hides the subtitle view.
 */
package lt.telrimex.aciu.common.ui.main

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.RadioOptionBinding
import lt.telrimex.app.R

@Suppress("unused")
class TitleSubtitleRadio(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), TitleSetter,
    SubtitleSetter, CheckableControl {

    /**
     * Declared before the init block, because init writes into these views.
     */
    private val binding = RadioOptionBinding.inflate(LayoutInflater.from(getContext()), this)

    init {
        val obtainStyledAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.TitleSubtitleRadio, 0, 0)
        try {
            binding.titleText.text = obtainStyledAttributes.getString(R.styleable.TitleSubtitleRadio_title)
            // Goes through the overridden setEnabled, so the radio button and both texts start
            // with this state; the default is true.
            isEnabled = obtainStyledAttributes.getBoolean(R.styleable.TitleSubtitleRadio_enabled, true)
            obtainStyledAttributes.getString(R.styleable.TitleSubtitleRadio_subtitle).apply {
                if (TextUtils.isEmpty(this)) {
                    binding.subtitleText.visibility = View.GONE
                } else {
                    binding.subtitleText.text = this
                }
            }
        } finally {
            obtainStyledAttributes.recycle()
        }
    }

    override fun isChecked() = binding.radioButton.isChecked

    /**
     * Reports the radio button's state, which setEnabled keeps in step with this container.
     */
    override fun isEnabled() = binding.radioButton.isEnabled

    override fun setChecked(checked: Boolean) {
        binding.radioButton.isChecked = checked
    }

    /**
     * When animated is false, the radio button's drawable jumps straight to its new state with no
     * transition.
     */
    override fun setCheckedAnimated(checked: Boolean, animated: Boolean) {
        setChecked(checked)
        if (!animated) {
            binding.radioButton.jumpDrawablesToCurrentState()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.radioButton.isEnabled = enabled
        binding.titleText.isEnabled = enabled
        binding.subtitleText.isEnabled = enabled
    }

    /**
     * Only changes to the inner radio button's checked state reach the listener.
     */
    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        binding.radioButton.setOnCheckedChangeListener(listener)
    }

    // Clicks are handled by the radio button itself
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.radioButton.setOnClickListener(listener)
    }

    fun setSubTitleColor(color: Int) {
        binding.subtitleText.setTextColor(color)
    }

    /**
     * Sets the text only; if the subtitle view was hidden during construction, it stays hidden.
     */
    override fun setSubtitle(title: String) {
        binding.subtitleText.text = title
    }

    fun setSubtitle(titleRes: Int) {
        binding.subtitleText.setText(titleRes)
    }

    override fun setTitle(title: String) {
        binding.titleText.text = title
    }

    fun setTitleColor(color: Int) {
        binding.titleText.setTextColor(color)
    }
}
