package gameopen;

import lt.telrimex.aciu.features.discounts.game.GameSplashController;

/**
 * Sets the injected members of the game splash; GameSplashFragmentBase casts its component to this type on attach.
 */
public interface GameSplashComponent {
    void injectGameSplashController(GameSplashController gameSplashController);
}
