package gameopen

import lt.telrimex.aciu.features.discounts.game.GameItem

/**
 * Tells the attached splash view whether the game has rules to show (a non-blank gameRulesUrl).
 */
class GameSplashPresenter {
    private var view: GameSplashView? = null
    private var game: GameItem? = null

    fun attachView(view: GameSplashView?) {
        this.view = view
    }

    fun setGame(game: GameItem) {
        this.game = game
        val rules = game.gameRulesUrl
        if (!rules.isNullOrBlank()) {
            view?.showRules(rules)
        }
    }
}
