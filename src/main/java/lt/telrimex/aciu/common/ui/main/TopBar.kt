/*
 * A header bar that shows one of four views at a time (a text header, a logo image, a search input
 * or an autocomplete search input), chosen by HeaderType. applyType hides the other three either
 * at once or with short alpha fades, and stores the choice in currentType so that repeating a type
 * does nothing. Both search inputs hide the keyboard on any editor action, and the bar's click
 * listener goes to the left icon. The layout is inflated from init, and every other member reads
 * it through binding.
 */
package lt.telrimex.aciu.common.ui.main

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import app.ui.binding.TopBarBinding
import app.util2.KeyboardUtils
import lt.telrimex.app.R
import lt.telrimex.aciu.common.ui.font.widget.AppAutoCompleteTextView
import lt.telrimex.aciu.common.ui.font.widget.AppCleanableInput

class TopBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Fade length in milliseconds, used for both fading in and fading out.
         */
        const val ANIMATION_DURATION: Long = 100
    }

    /**
     * Must stay above init: initializers run in source order, so a later = null would wipe the
     * binding that initBinding just created.
     */
    private var _binding: TopBarBinding? = null

    init {
        initBinding()
    }

    val autocomplete: AppAutoCompleteTextView
        get() = binding.inputAutocompleteSearch.appInput

    val searchView: AppCleanableInput
        get() = binding.inputHeaderSearch

    /**
     * Starts as TEXT, so a first applyType(TEXT, ...) changes nothing and the layout's initial
     * visibilities stay.
     */
    private var currentType: HeaderType = HeaderType.TEXT

    /**
     * Throws NullPointerException if read before initBinding, which init runs during construction.
     */
    private val binding: TopBarBinding
        get() = _binding!!

    private fun initBinding() {
        _binding = TopBarBinding.bind(inflate(context, R.layout.top_bar, this))
        // Any editor action, such as the search key, hides the keyboard, and returning true
        // consumes it. The context must be an Activity, or the cast throws ClassCastException.
        binding.inputHeaderSearch.appInput.setOnEditorActionListener { _, _, _ ->
            KeyboardUtils.hideKeyboard(context as Activity)
            true
        }
        binding.inputAutocompleteSearch.appInput.setOnEditorActionListener { _, _, _ ->
            KeyboardUtils.hideKeyboard(context as Activity)
            true
        }
    }

    fun setHeaderText(text: String?) {
        binding.textHeader.text = text
    }

    /**
     * Attaches the listener to the left icon only, so taps elsewhere on the bar do not reach it.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        binding.leftIcon.setOnClickListener(onClickListener)
    }

    fun setLeftVisibility(visibility: Int) {
        binding.leftIcon.visibility = visibility
    }

    fun setLeftButtonImage(@DrawableRes imageResId: Int) {
        binding.leftIcon.setImageResource(imageResId)
    }

    /**
     * Fades in the view for the type and fades out the other three; each listener switches
     * visibility in onAnimationStart, not at the end.
     */
    private fun animateTypeViews(type: HeaderType) {
        when (type) {
            HeaderType.TEXT -> {
                fadeIn(binding.textHeader)
                fadeOut(binding.imageLogo)
                fadeOut(binding.inputHeaderSearch)
                fadeOut(binding.inputAutocompleteSearch)
            }
            HeaderType.IMAGE_LOGO -> {
                fadeOut(binding.textHeader)
                fadeIn(binding.imageLogo)
                fadeOut(binding.inputHeaderSearch)
                fadeOut(binding.inputAutocompleteSearch)
            }
            HeaderType.SEARCH -> {
                fadeOut(binding.textHeader)
                fadeOut(binding.imageLogo)
                fadeIn(binding.inputHeaderSearch)
                fadeOut(binding.inputAutocompleteSearch)
            }
            HeaderType.AUTOCOMPLETE_SEARCH -> {
                fadeOut(binding.textHeader)
                fadeOut(binding.imageLogo)
                fadeOut(binding.inputHeaderSearch)
                fadeIn(binding.inputAutocompleteSearch)
            }
            else -> {
            }
        }
    }

    /**
     * Runs alpha from 0 to 1 over ANIMATION_DURATION; assigning view.animation replaces any fade
     * still attached to the view.
     */
    private fun fadeInView(view: View, listener: Animation.AnimationListener?) {
        val anim: Animation = AlphaAnimation(0f, 1f)
        anim.duration = ANIMATION_DURATION
        anim.setAnimationListener(listener)
        view.animation = anim
        view.animate()
    }

    private fun fadeIn(view: View) {
        fadeInView(view, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                view.visibility = VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    /**
     * Mirror of fadeInView, running alpha from 1 to 0.
     */
    private fun fadeOutView(view: View, listener: Animation.AnimationListener?) {
        val anim: Animation = AlphaAnimation(1f, 0f)
        anim.duration = ANIMATION_DURATION
        anim.setAnimationListener(listener)
        view.animation = anim
        view.animate()
    }

    /**
     * GONE is set as the fade starts, so the view gives up its layout space at once.
     */
    private fun fadeOut(view: View) {
        fadeOutView(view, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                view.visibility = GONE
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    /**
     * Asks the divider for focus rather than a search input; this takes effect only if the layout
     * makes the divider focusable.
     */
    fun requestInputFocus() {
        binding.divider.requestFocus()
    }

    /**
     * Always animates; call applyType with false to switch instantly.
     */
    fun setType(type: HeaderType) {
        applyType(type, true)
    }

    fun applyType(type: HeaderType, animate: Boolean) {
        // A repeated type does nothing, even when animate differs from the previous call.
        if (type != currentType) {
            // Cancels fades still attached to the text and logo views before new fades start or
            // visibility is set directly.
            binding.textHeader.clearAnimation()
            binding.imageLogo.clearAnimation()
            if (animate) {
                animateTypeViews(type)
            } else {
                // Instant branch, giving the same visibility result as the fades but without
                // animation.
                when (type) {
                    HeaderType.TEXT -> {
                        binding.textHeader.visibility = VISIBLE
                        binding.imageLogo.visibility = GONE
                        binding.inputHeaderSearch.visibility = GONE
                        binding.inputAutocompleteSearch.visibility = GONE
                    }
                    HeaderType.IMAGE_LOGO -> {
                        binding.textHeader.visibility = GONE
                        binding.imageLogo.visibility = VISIBLE
                        binding.inputHeaderSearch.visibility = GONE
                        binding.inputAutocompleteSearch.visibility = GONE
                    }
                    HeaderType.SEARCH -> {
                        binding.textHeader.visibility = GONE
                        binding.imageLogo.visibility = GONE
                        binding.inputHeaderSearch.visibility = VISIBLE
                        binding.inputAutocompleteSearch.visibility = GONE
                    }
                    HeaderType.AUTOCOMPLETE_SEARCH -> {
                        binding.textHeader.visibility = GONE
                        binding.imageLogo.visibility = GONE
                        binding.inputHeaderSearch.visibility = GONE
                        binding.inputAutocompleteSearch.visibility = VISIBLE
                    }
                    else -> {
                    }
                }
            }
            // Recorded in both branches so the next call can detect a repeat.
            currentType = type
        }
    }

    enum class HeaderType {
        TEXT, IMAGE_LOGO, SEARCH, AUTOCOMPLETE_SEARCH
    }
}
