/*
 * Shows the lost-game screen for the game item passed in navigation arguments. onCreateView copies
 * that item out of the arguments and inflates the binding, onViewCreated fills the images, text,
 * colors and button from it, and applyInsetsPadding moves the logo and button clear of the system
 * bars. onStart enters fullscreen and turns off the light status bar style, and onStop restores
 * both, so the two must stay paired. The button pops the back stack down to the home destination.
 */
package lt.telrimex.aciu.features.discounts.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.ImageButtonBinding
import app.network2.setInsetsListener
import app.network2.setLightStatusBar
import app.network2.dpToPx
import gameopen.FullscreenController
import gameopen.GameLoseViewModel

import lt.telrimex.app.R
/**
 * Screen shown after a lost game. It shows the game's artwork and lost text, and its button
 * returns to home, where every game starts.
 */
class GameLoseController : GameLoseControllerFragment() {

    /**
     * navArgs() reads the fragment's arguments lazily, on first access, which here is in
     * onCreateView.
     */
    val viewModel: GameLoseViewModel by navArgs()

    /**
     * Assigned in onCreateView, before onViewCreated reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gameItem: GameItem

    /**
     * Non-null from onCreateView on, but the insets listener and onViewCreated still reach it
     * through safe calls.
     */
    private var binding: ImageButtonBinding? = null

    override val screenName: String
        get() = getString(R.string.gameLoseScreenName)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by the base class is ignored; this fragment's view is the inflated
        // binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        gameItem = viewModel.game
        binding = ImageButtonBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * The fullscreen and status bar changes apply only while the screen is started, because onStop
     * reverses them.
     */
    override fun onStart() {
        super.onStart()
        (requireActivity() as AppCompatActivity).setLightStatusBar(false)
        FullscreenController.setFullscreen(true)
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as AppCompatActivity).setLightStatusBar(true)
        FullscreenController.setFullscreen(false)
    }

    override fun applyInsetsPadding(view: View) {
        // Keep the logo below the status bar and the button above the navigation bar
        view.setInsetsListener(consume = false, listener = { systemBarsInsets, _ ->
            binding?.run {
                (descriptionButton.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // While the button's params are being built, the logo's params are also
                    // updated through this nested block.
                    binding?.run {
                        (secondDraweeView.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // The logo's top margin equals the status bar inset, so a 24px bar
                            // gives a 24px margin.
                            topMargin = systemBarsInsets.top
                        }.let {
                            secondDraweeView.layoutParams = it
                        }
                    }

                    // The button's bottom margin is the navigation bar inset plus dpToPx(40); with
                    // a 48px inset and dpToPx returning 80, the margin is 128px.
                    bottomMargin = systemBarsInsets.bottom + requireActivity().dpToPx(40)
                }.let {
                    // Assigning layoutParams back makes the view request a new layout, so the
                    // changed margins take effect.
                    descriptionButton.layoutParams = it
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            // The background and small logo are loaded by URL from the game item.
            draweeView?.setImageURI(gameItem.backgroundImgUrl)
            secondDraweeView?.setImageURI(gameItem.logoSmallImgUrl)
        }

        binding?.titleTextView?.text = gameItem.texts.gameLostDescription
        binding?.titleTextView?.setTextColor(gameItem.colors.textColor)

        binding?.descriptionButton?.setBackgroundImgUrl(gameItem.secondaryButtonImgUrl)
        binding?.descriptionButton?.setTextColor(gameItem.colors.secondaryButtonTextColor)

        binding?.descriptionButton?.setOnClickListener {
            // With inclusive=false, everything above homeScreen is popped and that
            // destination stays on top.
            findNavController().popBackStack(R.id.homeScreen, false)
        }
    }
}
