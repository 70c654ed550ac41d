/*
 * Wraps one GameItem for navigation. toBundle and fromBundle store and restore it, and fromBundle
 * throws IllegalArgumentException when it is absent.
 */
package gameopen

import android.os.Bundle
import androidx.navigation.NavArgs
import lt.telrimex.aciu.features.discounts.game.GameItem

/**
 * Navigation arguments of a game screen: the [game] being played (bundle key "game").
 */
data class GameViewModel(val game: GameItem) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable("game", game) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GameViewModel {
            // The bundle is pointed at GameItem's class loader before reading, so the parcelled
            // item resolves to its class.
            bundle.classLoader = GameItem::class.java.classLoader
            @Suppress("DEPRECATION")
            val game = bundle.getParcelable<GameItem>("game")
                ?: throw IllegalArgumentException("Argument \"game\" is missing and does not have an android:nullable=\"true\" value.")
            return GameViewModel(game)
        }
    }
}
