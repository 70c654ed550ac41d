/*
 * Game-styled variant of the offer detail screen that inflates the second layout slot and then
 * recolors, restyles and repositions views from appearance values. applyStyle runs after the base
 * onViewCreated, so its colors and visibility override whatever bindOffer set. It finishes with
 * header visibility, background colors, button style and gravity, in that order. Many binding
 * views are nullable and are skipped when absent. While the screen is started, fullscreen is on
 * and the status bar is not light; onStop reverses both.
 */
package lt.telrimex.aciu.features.discounts.detailed

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.network2.setInsetsListener
import app.network2.setLightStatusBar
import app.ui.binding.ProductDetailsBinding
import app.network2.dpToPx
import detailed.offer.args.DetailedOfferBinding
import gameopen.FullscreenController
import lt.telrimex.app.R

class GameDetailedOfferController : DetailedOfferController() {

    companion object

    /**
     * Each appearance value is applied only when non-null, so a missing value keeps the layout
     * default.
     */
    private fun applyStyle() {
        appearance.description?.let { buttonText ->
            binding.bottomTitle?.visibility = View.VISIBLE
            binding.bottomTitle?.text = buttonText
        }

        appearance.iconColor?.let { color ->
            binding.bottomTitle?.setTextColor(color)
        }

        // An image clears the divider, footer and container backgrounds before the photo is shown.
        appearance.imageUrl?.let { imageUrl ->
            binding.firstDivider?.setBackgroundColor(Color.TRANSPARENT)
            binding.footerView?.setBackgroundResource(0)
            binding.container.setBackgroundResource(0)
            binding.photo?.setImageURI(imageUrl)
            binding.photo?.visibility = View.VISIBLE
        }

        // secondaryTextColor is applied after textColor2, so when both are set the title ends up
        // with secondaryTextColor.
        appearance.textColor2?.let {
            binding.titleView.setTextColor(it)
            binding.priceLabel.setTextColor(it)
            binding.subtitleView.setTextColor(it)
            binding.actionButton.setTextColor(it)
            binding.descriptionView.setTextColor(it)
            binding.oldPriceView.setTextColor(it)
        }

        appearance.secondaryTextColor?.let {
            binding.titleView.setTextColor(it)
        }

        // The picture fills its parent with 20 dp side margins, a 10 dp top margin, a 45 dp bottom
        // margin and 10 dp elevation; these new params replace the picture's previous layout
        // params.
        if (appearance.isVisible) {
            val marginLayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            marginLayoutParams.setMargins(
                requireActivity().dpToPx(20),
                requireActivity().dpToPx(10),
                requireActivity().dpToPx(20),
                requireActivity().dpToPx(45)
            )

            binding.offerPicture.layoutParams = marginLayoutParams
            binding.offerPicture.elevation = requireActivity().dpToPx(10).toFloat()
            binding.offerPicture.setBackgroundResource(R.drawable.bigu)
        }

        // Order matters: applyButtonStyle can hide the back button after applyHeaderVisibility has
        // shown it.
        applyHeaderVisibility()
        applyBackgroundColors()
        applyButtonStyle()
        applyGravity()
    }

    private fun applyHeaderVisibility() {
        if (appearance.isEnabled) {
            binding.backButton.visibility = View.VISIBLE
        } else {
            binding.backButton.visibility = View.GONE
        }
    }

    private fun applyButtonStyle() {
        // When both values are set, the back button gives way to the close button, with buttonText
        // passed as its background image URL; backgroundColor is non-null here because of this
        // check.
        if (appearance.buttonText != null && appearance.backgroundColor != null) {
            binding.backButton.visibility = View.GONE
            binding.closeButton?.apply {
                setBackgroundImgUrl(appearance.buttonText)
                setTextColor(appearance.backgroundColor!!)
                visibility = View.VISIBLE
            }
        }

        // The value is a string resource id used as the button label
        appearance.strokeColor?.let {
            (binding.backButton as? TextView)?.setText(it)
            binding.closeButton?.apply {
                setTitle(getString(it))
            }
        }
    }

    private fun applyBackgroundColors() {
        appearance.accentColor?.let {
            binding.contentFrame?.setBackgroundColor(it)
            binding.secondDivider?.setBackgroundColor(it)
        }
    }

    private fun applyGravity() {
        // layoutRes is passed as the gravity of all three views.
        binding.actionButton.gravity = appearance.layoutRes
        binding.descriptionView.gravity = appearance.layoutRes
        binding.detailsLayout?.gravity = appearance.layoutRes
    }

    /**
     * Fills the second slot and leaves the first null, the reverse of the base class.
     */
    override fun inflateBinding(inflater: LayoutInflater): DetailedOfferBinding =
        DetailedOfferBinding(null, ProductDetailsBinding.inflate(inflater))

    override fun applyInsetsPadding(view: View) {
        // Pads both the top and bottom insets, where the base class pads only the top.
        view.setInsetsListener({ insets, _ -> binding.rootView.setPadding(0, insets.top, 0, insets.bottom) }, false)
    }

    override fun onStart() {
        super.onStart()
        FullscreenController.setFullscreen(true)
        (requireActivity() as AppCompatActivity).setLightStatusBar(false)
    }

    override fun onStop() {
        super.onStop()
        FullscreenController.setFullscreen(false)
        (requireActivity() as AppCompatActivity).setLightStatusBar(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base has bound the clicks and the offer, so the styling overrides the
        // base visibility and colors.
        applyStyle()
    }
}
