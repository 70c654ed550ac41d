/*
 * getGames passes the repository's games straight through, while getGameById keeps only playable
 * games and picks the one with the given id, erroring with NoSuchElementException if none matches.
 */
package app.offers.ui

import app.repository.GameRepository
import io.reactivex.rxjava3.core.Single
import lt.telrimex.aciu.features.discounts.game.GameItem

class GameDiscounts(private val gameRepository: GameRepository) {

	fun getGames(): Single<List<GameItem>> {
		return gameRepository.observeGames()
	}

	fun getGameById(id: String) =
		gameRepository.observeGames()
			.map { games ->
				games
					.filter { it.canPlay }
			}
			.map {
				it.first { it.id == id }
			}
}
