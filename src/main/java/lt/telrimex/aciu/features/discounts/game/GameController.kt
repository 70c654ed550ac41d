/*
 * A fragment that runs a three-gift pick game. It fills the gift grid from the GameItem passed in
 * navigation arguments, sends button taps to the GamePresenter, and carries out the presenter's
 * view callbacks. The presenter is attached and restored with the last selected gift in onStart,
 * then detached in onStop, where pending handler posts are also cleared. playGiftAnimation
 * enlarges and centers the chosen gift and swaps in the final image. Two seconds later it fades in
 * the open image and calls finishGame. The lose, offer and dual-offer screens are reached through
 * the navigation callbacks.
 */
package lt.telrimex.aciu.features.discounts.game

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.discounts.appearance.GameOfferAppearance
import lt.telrimex.aciu.features.discounts.detailed.behavior.DefaultDetailedOfferBehavior
import app.ui.binding.GiftGridBinding
import gameopen.FullscreenController
import gameopen.GamePresenter
import gameopen.GameView
import gameopen.GameViewModel
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.model.OfferInfo
import app.network2.setInsetsListener
import app.network2.setLightStatusBar

class GameController : GameControllerFragment(), GameView {
    lateinit var gameItem: GameItem
    lateinit var gamePresenter: GamePresenter
    /**
     * Navigation arguments. onCreateView copies their game into gameItem, so gameItem must not be
     * read before onCreateView runs.
     */
    val viewModel: GameViewModel by navArgs()
    /**
     * Set only by playGiftAnimation and passed to presenter.restore in onStart; stays null until a
     * gift has been animated.
     */
    private var selectedGift: GiftItem? = null
    /**
     * Holds the delayed finish step posted by playGiftAnimation; it is cleared in onStop and
     * before each new post.
     */
    private val handler = Handler()
    /**
     * Kept in the same order as buttons, so index 0 is gift1 with button1, and so on; both lists
     * are rebuilt in onViewCreated.
     */
    private var gifts = ArrayList<GiftItem>()
    private var buttons = ArrayList<Button>()

    /**
     * Builds an alpha 0 to 1 animation with decelerating easing; the caller must start it on a
     * view.
     */
    private fun fadeIn(duration: Int, animationListener: Animation.AnimationListener?): Animation? {
        val animation = AlphaAnimation(0.0f, 1.0f)
        animation.interpolator = DecelerateInterpolator()
        animation.duration = duration.toLong()
        animation.setAnimationListener(animationListener)
        return animation
    }

    private fun fadeOut(
        duration: Int,
        animationListener: Animation.AnimationListener?
    ): Animation? {
        val animation = AlphaAnimation(1.0f, 0.0f)
        animation.interpolator = DecelerateInterpolator()
        animation.duration = duration.toLong()
        animation.setAnimationListener(animationListener)
        return animation
    }

    /**
     * An alpha animation does not change visibility, so the end listener sets INVISIBLE. Without
     * it the gift would reappear at full opacity after 250 ms, and INVISIBLE still keeps its
     * layout space.
     */
    private fun hideGift(gift: GiftItem) {
        gift.startAnimation(fadeOut(250, object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                gift.visibility = View.INVISIBLE
            }
        }))
    }

    /**
     * Prefetches both final images into Fresco's bitmap cache so the later swap and fade-in do not
     * wait on the network; a null request from fromUri is skipped.
     */
    private fun preloadImages() {
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().apply {
            com.facebook.imagepipeline.request.ImageRequest.fromUri(gameItem.finalGiftImgUrl)?.let { prefetchToBitmapCache(it, activity) }
            com.facebook.imagepipeline.request.ImageRequest.fromUri(gameItem.finalGiftOpenImgUrl)?.let { prefetchToBitmapCache(it, activity) }
        }
    }

    private fun fadeInView(gift: View?, animationListener: Animation.AnimationListener?) {
        gift?.startAnimation(fadeIn(250, animationListener))
    }

    /**
     * INVISIBLE rather than GONE, so the layout around the footer does not shift.
     */
    override fun hideFooter() {
        binding?.text?.visibility = View.INVISIBLE
    }

    /**
     * The hidden icon is also the back button wired in onViewCreated, so hiding it removes that
     * exit.
     */
    override fun hideBackground() {
        binding?.icon?.visibility = View.INVISIBLE
    }

    override fun showLoseScreen() {
        navigateWithDirections(GameFragmentDirections.actionGameToGameLose(gameItem))
    }

    /**
     * The offer screen gets a close-button label and a behavior tied to the gameFragment
     * destination id.
     */
    override fun showOffer(offerInfo: OfferInfo) {
        navigateWithDirections(
            GameFragmentDirections.actionGameToGameOffer(
                offerInfo,
                GameOfferAppearance(gameItem, R.string.closeButton),
                DefaultDetailedOfferBehavior(R.id.gameFragment)
            )
        )
    }

    override fun showDualOffer(offerInfoList: ArrayList<OfferInfo>) {
        navigateWithDirections(
            GameFragmentDirections.actionGameToGameDualOffer(
                gameItem,
                offerInfoList.toTypedArray(),
                DefaultDetailedOfferBehavior(R.id.gameFragment)
            )
        )
    }

    override val screenName: String get() {
        return getString(R.string.gameTag)
    }

    /**
     * Fades out every gift except the picked one and removes all three buttons, so no second pick
     * can be tapped.
     */
    override fun onGiftPicked(clickedView: GiftItem) {
        gifts.forEach {
            if (it != clickedView) {
                hideGift(it)
            }
        }

        buttons.forEach {
            it.visibility = View.GONE
        }
    }

    /**
     * Unlike onGiftPicked, the buttons stay visible but ignore taps.
     */
    override fun disableButtons() {
        buttons.forEach {
            it.isEnabled = false
        }
    }

    /**
     * Null until onCreateView inflates the grid, so the other methods reach views through safe
     * calls.
     */
    private var binding: GiftGridBinding? = null

    override fun applyInsetsPadding(view: View) {
        // The top inset becomes the top margin of the icon and the small logo. The bottom inset
        // replaces the footer text's bottom padding, so a 24 px bottom inset gives a 24 px bottom
        // padding.
        view.setInsetsListener({ insets, _ ->
            binding?.icon?.let {
                val lp = it.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = insets.top
                it.layoutParams = lp
            }
            binding?.image3?.let {
                val lp = it.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = insets.top
                it.layoutParams = lp
            }
            binding?.text?.let {
                it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, insets.bottom)
            }
        }, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass view is discarded; the binding root below is what the fragment shows.
        super.onCreateView(inflater, container, savedInstanceState)
        gameItem = viewModel.game
        binding = GiftGridBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // The view is attached before restore so the presenter can call back into it during
        // restore.
        gamePresenter.attachView(this)
        gamePresenter.restore(selectedGift)
        FullscreenController.setFullscreen(true)
        (requireActivity() as AppCompatActivity).setLightStatusBar(false)
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as AppCompatActivity).setLightStatusBar(true)
        // Drops a pending finish step so finishGame does not fire while the fragment is stopped
        // and detached.
        handler.removeCallbacksAndMessages(null)
        gamePresenter.attachView(null)
        FullscreenController.setFullscreen(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preloadImages()
        binding?.image1?.setImageURI(gameItem.backgroundImgUrl)
        binding?.image3?.setImageURI(gameItem.logoSmallImgUrl)
        binding?.gift1?.giftImage?.setImageURI(gameItem.firstGiftImgUrl)
        binding?.gift2?.giftImage?.setImageURI(gameItem.secondGiftImgUrl)
        binding?.gift3?.giftImage?.setImageURI(gameItem.thirdGiftImgUrl)
        binding?.image2?.setImageURI(gameItem.finalGiftOpenImgUrl)
        binding?.text?.setTextColor(gameItem.colors.footerTextColor)
        binding?.text?.text = gameItem.texts.gameFooterText

        // Badges are only made visible here; otherwise they keep their layout state.
        if (gameItem.showPrizeNumbers) {
            binding?.gift1?.setGiftBadgeVisibility(View.VISIBLE)
            binding?.gift2?.setGiftBadgeVisibility(View.VISIBLE)
            binding?.gift3?.setGiftBadgeVisibility(View.VISIBLE)
        }

        // Cleared first so a recreated view does not add a second set of gifts or buttons.
        gifts.clear()
        gifts.add(binding?.gift1!!)
        gifts.add(binding?.gift2!!)
        gifts.add(binding?.gift3!!)

        buttons.clear()
        buttons.add(binding?.button1!!)
        buttons.add(binding?.button2!!)
        buttons.add(binding?.button3!!)

        // Each button picks the gift at the same position.
        binding?.button1?.setOnClickListener {
            gamePresenter.pickGift(binding?.gift1!!)
        }

        binding?.button2?.setOnClickListener {
            gamePresenter.pickGift(binding?.gift2!!)
        }

        binding?.button3?.setOnClickListener {
            gamePresenter.pickGift(binding?.gift3!!)
        }

        binding?.icon?.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    override fun playGiftAnimation(clickedView: GiftItem) {
        selectedGift = clickedView
        // The current horizontal offset is read before the constraints are rebuilt, so the gift
        // can start from where it was drawn.
        val x = clickedView.translationX

        val transition = TransitionSet()
        // The outer set plays the inner bounds, image-transform and transform changes together
        // over 250 ms.
        transition.setOrdering(TransitionSet.ORDERING_TOGETHER).addTransition(
            TransitionSet()
                .addTransition(androidx.transition.ChangeBounds())
                .addTransition(androidx.transition.ChangeImageTransform())
                .addTransition(androidx.transition.ChangeTransform())
                .setDuration(250)
        )

        // The gift image is sized to image2's minimum height and the full layout width; the
        // non-null assertions need the binding and layout to be present.
        val params = clickedView.giftImage.layoutParams
        params.height = binding?.image2?.minimumHeight!!
        params.width = binding?.layout?.width!!
        clickedView.giftImage.layoutParams = params

        // Captures the current state, so the size change above and the constraint changes below
        // are animated at the next layout pass.
        TransitionManager.beginDelayedTransition(binding?.layout!!, transition)

        clickedView.setGiftBadgeVisibility(View.GONE)
        clickedView.giftImage.setImageURI(gameItem.finalGiftImgUrl)

        // Re-anchor the picked gift to the parent, then animate its translation back to zero
        val applySet = ConstraintSet()
        applySet.clone(binding?.layout)
        // Removes every constraint of the gift. It is then wrap-content sized and centered on id
        // 0, which ConstraintSet treats as the parent.
        applySet.clear(clickedView.id)
        applySet.setTranslationX(clickedView.id, x)
        applySet.constrainWidth(clickedView.id, ConstraintSet.WRAP_CONTENT)
        applySet.constrainHeight(clickedView.id, ConstraintSet.WRAP_CONTENT)
        applySet.centerHorizontally(clickedView.id, 0)
        applySet.centerVertically(clickedView.id, 0)
        applySet.applyTo(binding?.layout)

        // The second apply moves the translation from x to 0, which the ChangeTransform transition
        // animates.
        applySet.setTranslationX(clickedView.id, 0.0f)
        applySet.applyTo(binding?.layout)

        // Keeps at most one finish step pending if a second animation starts.
        handler.removeCallbacksAndMessages(null)
        // After 2000 ms the picked gift fades out, the open image fades in over 250 ms, and the
        // presenter finishes the game by its id.
        handler.postDelayed({
            hideGift(clickedView)
            binding?.image2?.visibility = View.VISIBLE
            fadeInView(
                binding?.image2,
                null
            )
            gamePresenter.finishGame(gameItem.id)
        }, 2000)
    }

    /**
     * A blocked loyalty card is shown through the general error path with the same message and
     * replace flag.
     */
    override fun showLoyaltyCardBlockedError(localizedMessage: String?, replace: Boolean) {
        showGeneralError(localizedMessage, replace)
    }
}
