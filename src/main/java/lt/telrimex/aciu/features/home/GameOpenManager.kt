/*
 * Turns the game-open states emitted by GamesViewModel into UI actions. The registered observer
 * routes each state to one of several outcomes: navigation to the game splash, a rules dialog
 * whose agree button reports back to the view model, a try-again dialog that closes itself, or
 * errors and progress forwarded to the listener. observeGameState must be called with a lifecycle
 * owner for anything to happen, and setListener supplies the receiver for errors and progress.
 * Both dialogs share one dialog field, and release dismisses it, cancels pending delayed work and
 * drops the listener.
 */
package lt.telrimex.aciu.features.home

import android.app.Activity
import android.content.DialogInterface
import android.os.Handler
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import gameopen.GameOpenState
import gameopen.GameRequirementsResults
import games.GamesViewModel
import logging.Logger
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateSafely
import lt.telrimex.aciu.features.discounts.game.GameItem
import androidx.navigation.Navigation
import app.util2.ViewUtils

class GameOpenManager(
    private val activity: Activity,
    private val gamesViewModel: GamesViewModel
) {
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so this class has to
     * be created on a thread that has one, such as the main thread.
     */
    private val handler = Handler()
    /**
     * Holds only the most recently shown dialog; showing another overwrites the reference without
     * dismissing the earlier one.
     */
    private var dialog: AlertDialog? = null
    private var listener: GameOpenListener? = null

    interface GameOpenListener {
        fun showError(throwable: Throwable?, message: String?)

        fun showMessage(stringRes: Int)

        fun hideProgress()
    }

    fun setListener(listener: GameOpenListener?) {
        this.listener = listener
    }

    /**
     * Kept in a field so the same observer instance is passed to observe.
     */
    private val stateObserver: Observer<GameOpenState> = Observer { t -> handleGameState(t) }

    private fun handleGameState(it: GameOpenState) {
        when (it) {
            is GameOpenState.ShowGame -> {
                showGame(it.game)
            }
            is GameOpenState.RulesPopup -> {
                showGameRulesPopup(it.gameRequirementsResults, it.game)
            }
            GameOpenState.TryAgainLater -> {
                showTryAgainGameLater()
            }
            is GameOpenState.Error -> {
                // With no listener set, error states, like progress states, are silently dropped.
                listener?.showError(it.throwable, it.message)

            }
            is GameOpenState.Progress -> {
                // loading true shows the loading message; loading false hides the progress.
                if (it.loading) {
                    listener?.showMessage(R.string.game_loading_message)
                } else {
                    listener?.hideProgress()
                }
            }
        }
    }

    private fun showGame(game: GameItem) {
        Logger.log("GameOpenManager | showGame")
        // Looks up the nav controller from the activity's mainNavHost view and requests the splash
        // action through navigateSafely, keyed by HomeController's class name.
        Navigation.findNavController(activity, R.id.mainNavHost)
            .navigateSafely(
                HomeController::class.java.name,
                HomeFragmentDirections.actionHomeToGameSplash(game)
            )
    }

    private fun showGameRulesPopup(
        it: GameRequirementsResults,
        game: GameItem
    ) {
        Logger.log("GameOpenManager | showGameRulesPopup")
        // Converts 15 dp to pixels for the top and bottom padding of the message text.
        val pixels = ViewUtils.dpToPx(activity, 15)
        val textView = TextView(activity)
        textView.gravity = Gravity.CENTER
        textView.setTextColor(activity.resources.getColor(R.color.game_rules_text_color))
        textView.textSize = 20.0f
        textView.setPadding(0, pixels, 0, pixels)
        textView.setText(R.string.game_rules_message)

        // The dialog is not cancelable, so the user must press a button. Cancel only closes it,
        // while agree hands the requirements and the game back to onGameAgree.
        dialog = AlertDialog.Builder(activity, R.style.alert_dialog_theme)
            .setCancelable(false)
            .setView(textView)
            .setTitle(R.string.game_rules_title)
            .setNegativeButton(R.string.game_rules_cancel) { dialog: DialogInterface?, which: Int -> }
            .setPositiveButton(R.string.game_rules_agree) { dialog: DialogInterface?, which: Int ->
                gamesViewModel.onGameAgree(
                    it,
                    game
                )
            }
            .show()
    }

    private fun showTryAgainGameLater() {
        Logger.log("GameOpenManager | showTryAgainGameLater")
        // Also not cancelable; OK dismisses it directly.
        dialog = AlertDialog.Builder(activity, R.style.alert_dialog_theme)
            .setCancelable(false)
            .setTitle(R.string.game_try_again_later)
            .setPositiveButton(R.string.ok) { dialog, which ->
                dialog.dismiss()
            }
            .show()

        // Closes the dialog automatically after three seconds
        handler.postDelayed({
            // Acts on whichever dialog the field holds after 3000 ms, which may be a different
            // dialog shown in the meantime.
            closeGameDialog()
        }, 3000)
    }

    private fun closeGameDialog() {
        Logger.log("GameOpenManager | closeGameDialog")
        // The field is cleared only when the dialog is still showing. A dialog already dismissed
        // by its OK button stays referenced until the next call finds another showing dialog.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
            dialog = null
        }
    }

    fun observeGameState(lifecycleOwner: LifecycleOwner) {
        Logger.log("GameOpenManager | onCreate")
        // LiveData delivers states only while the owner is at least started and removes the
        // observer when the owner is destroyed.
        gamesViewModel.observeGameOpened().observe(lifecycleOwner, stateObserver)
    }

    fun release() {
        Logger.log("GameOpenManager | onDestroy")
        closeGameDialog()
        // A null token removes every pending callback, so the delayed close cannot run after
        // release.
        handler.removeCallbacksAndMessages(null)
        listener = null
    }
}
