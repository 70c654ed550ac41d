/*
 * These are the outcomes the game-opening presenter emits: loading toggles, a rules popup with
 * unmet requirements, the game, retry-later, or an error message.
 */
package gameopen

import lt.telrimex.aciu.features.discounts.game.GameItem

sealed class GameOpenState {

  data class Progress(
      val loading: Boolean
  ) : GameOpenState()

  data class RulesPopup(
      val gameRequirementsResults: GameRequirementsResults,
      val game: GameItem
  ) : GameOpenState()

  data class ShowGame(
      val game: GameItem
  ) : GameOpenState()

  data object TryAgainLater : GameOpenState()

  data class Error(
      val throwable: Throwable,
      val message: String
  ) : GameOpenState()
}
