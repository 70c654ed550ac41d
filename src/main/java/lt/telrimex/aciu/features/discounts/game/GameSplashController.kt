/*
 * Shows the splash screen for the game item from navigation arguments, with a back button and a
 * start button that navigates to the game screen with that item. While started, it attaches itself
 * to gameSplashPresenter, hands it the game, enters fullscreen and turns off the light status bar
 * style. onStop detaches it and restores both. The presenter can call showRules, which reveals the
 * title text and makes a tap on it open the game's rules URL through IntentLauncher. If the link
 * cannot be opened, the error goes to handleError.
 */
package lt.telrimex.aciu.features.discounts.game

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.TwoImageButtonBinding
import app.network2.setInsetsListener
import app.network2.setLightStatusBar
import app.util2.IntentLauncher
import gameopen.FullscreenController
import gameopen.GameSplashPresenter
import gameopen.GameSplashView
import gameopen.GameSplashViewModel
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections

/**
 * Implements GameSplashView so the presenter can call back into it while attached.
 */
class GameSplashController : GameSplashFragmentBase(), GameSplashView {

    val viewModel: GameSplashViewModel by navArgs()

    lateinit var gameItem: GameItem

    /**
     * Must be assigned before onStart, which uses it; nothing in this class assigns it.
     */
    lateinit var gameSplashPresenter: GameSplashPresenter

    private var binding: TwoImageButtonBinding? = null

    override val screenName: String
        get() = getString(R.string.gameSplashScreenName)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // gameItem is set here because onStart and onViewCreated both read it later.
        gameItem = viewModel.game
        binding = TwoImageButtonBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun applyInsetsPadding(view: View) {
        // Only the bottom padding of panelView follows the navigation bar inset and the other
        // sides are zeroed, so a 48px inset gives padding (0, 0, 0, 48).
        view.setInsetsListener(consume = false, listener = { insets, _ ->
            binding?.panelView?.setPadding(0, 0, 0, insets.bottom)
        })
    }

    override fun onStart() {
        super.onStart()
        // Attaching before setGame means that a showRules call made during setGame already has a
        // view to reach.
        gameSplashPresenter.attachView(this)
        gameSplashPresenter.setGame(game = gameItem)
        FullscreenController.setFullscreen(true)
        (requireActivity() as AppCompatActivity).setLightStatusBar(false)
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as AppCompatActivity).setLightStatusBar(true)
        // Once detached, the presenter has no view to call back on a stopped screen.
        gameSplashPresenter.attachView(null)
        FullscreenController.setFullscreen(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            draweeView?.setImageURI(gameItem.backgroundImgUrl)
            secondDraweeView?.setImageURI(gameItem.initCenterImgUrl)
            thirdDraweeView?.setImageURI(gameItem.logoSmallImgUrl)
        }
        // The title is colored as terms text because showRules turns it into the rules link.
        binding?.titleTextView?.setTextColor(gameItem.colors.termsAndConditionsTextColor)
        binding?.secondDescriptionButton?.setBackgroundImgUrl(gameItem.primaryButtonImgUrl)
        binding?.secondDescriptionButton?.setTextColor(gameItem.colors.primaryButtonTextColor)
        binding?.descriptionButton?.setBackgroundImgUrl(gameItem.secondaryButtonImgUrl)
        binding?.descriptionButton?.setTextColor(gameItem.colors.secondaryButtonTextColor)

        binding?.descriptionButton?.setOnClickListener {
            // Pops only this screen, while the lose screen pops down to home.
            findNavController().popBackStack()
        }
        binding?.secondDescriptionButton?.setOnClickListener {
            // Passes the same game item on to the game screen.
            navigateWithDirections(
                directions = GameSplashDirections.actionSplashToGame(gameItem)
            )
        }
    }

    /**
     * Error callback for openUrl; it reports the failure together with openLinkErrorMessage.
     */
    private fun onRulesError(throwable: Throwable) {
        handleError(
            throwable,
            getString(R.string.openLinkErrorMessage)
        )
    }

    private fun onRulesClick(view: View) {
        // Opens the game item's gameRulesUrl; the !! throws a NullPointerException if it is null.
        openUrl(gameItem.gameRulesUrl!!)
    }

    private fun openUrl(url: String) {
        // IntentLauncher gets the activity and the parsed Uri, and any failure it reports is
        // passed to onRulesError.
        IntentLauncher.openUri(requireActivity(), Uri.parse(url)) { throwable ->
            onRulesError(throwable)
        }
    }

    override fun showRules(gameRulesUrl: String) {
        // Until this runs, the title keeps the visibility the layout gives it, and a tap on it
        // does nothing.
        binding?.titleTextView?.isVisible = true
        binding?.titleTextView?.setOnClickListener {
            onRulesClick(view = it)
        }
    }

}
