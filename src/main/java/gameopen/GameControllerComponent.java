package gameopen;

import lt.telrimex.aciu.features.discounts.game.GameController;

/**
 * Sets the injected members of the game screen; GameControllerFragment casts its component to this type on attach.
 */
public interface GameControllerComponent {
    void inject(GameController gameController);
}
