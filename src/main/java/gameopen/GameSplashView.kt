package gameopen

/**
 * Splash screen of a game, as [GameSplashPresenter] drives it.
 */
interface GameSplashView {
    fun showRules(gameRulesUrl: String)
}
