package gameopen;

import lt.telrimex.aciu.features.discounts.game.GameLoseController;

/**
 * Sets the injected members of the lost-game screen; GameLoseControllerFragment casts its component to this type on attach.
 */
public interface GameLoseControllerComponent {
    void inject(GameLoseController gameLoseController);
}
