/*
 * Serves the list of games, preferring stored items and otherwise loading them from the API.
 * observeGames tries cachedGames first and falls through to fetchGames. fetchGames asks the API
 * whether each game can be played, pairs each answer with its game, replaces the stored items and
 * returns them. Stored items live in gameBox, and their freshness is judged by the inherited cache
 * checks under getCacheKey with a five-minute lifetime. playGame and canPlayGame are direct API
 * calls with the scheduler transformer applied.
 */
package app.repository

import app.api.ShopApi
import app.cache.CachedRepository
import io.objectbox.Box
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit
import lt.telrimex.aciu.features.discounts.game.GameItem
import lt.telrimex.aciu.model.AppCache
import lt.telrimex.aciu.model.GameCanPlayResponse
import lt.telrimex.aciu.model.response.GamePlayResponse
import lt.telrimex.aciu.model.response.GameResponse
import app.scheduler.SchedulerProvider

class GameRepository(
    api: ShopApi,
    schedulerProvider: SchedulerProvider,
    appCacheBox: Box<AppCache>,
    private val gameBox: Box<GameItem>
) :
    CachedRepository(api, schedulerProvider, appCacheBox) {
    /**
     * Each game triggers its own canPlayGame request, and flatMap merges the answers as they
     * arrive. The saved order can therefore differ from the API order, and one failed request
     * fails the whole list.
     */
    private fun fetchGames(): Observable<List<GameItem>> {
        return api.getGames()
            .flatMapIterable(GameResponsesToIterable::invoke)
            .flatMap { gameResponse ->
                canPlayGame(gameResponse.id).map(GameItemMapper(gameResponse)::invoke)
            }
            .toList()
            .toObservable()
            .flatMap(::saveGames)
            .compose(schedulerProvider.observableTransformer())
    }

    /**
     * Emits the stored list only when the cache is valid and holds at least one game; otherwise
     * the inner source is empty, which leaves the result to fetchGames.
     */
    private fun cachedGames(): Observable<List<GameItem>> {
        return observeCacheValid().switchMap { isOK: Boolean ->
            if (isOK) {
                val games = gameBox.all

                if (games.isNotEmpty()) {
                    return@switchMap Observable.just(games)
                }
            }
            return@switchMap Observable.empty<List<GameItem>>()
        }
    }

    /**
     * fromCallable defers the write until subscription; removing before putting drops games the
     * API no longer returns.
     */
    private fun saveGames(games: List<GameItem>): ObservableSource<List<GameItem>> {
        return Observable.fromCallable {
            gameBox.removeAll()
            gameBox.put(games)
            refreshCache()
            games
        }
    }

    /**
     * concat subscribes to fetchGames only after cachedGames completes without emitting, and
     * firstOrError keeps just the first list that arrives.
     */
    fun observeGames(): Single<List<GameItem>> {
        return Observable.concat(cachedGames(), fetchGames())
            .firstOrError()
    }

    fun playGame(id: String): Observable<GamePlayResponse> {
        return api.playGame(id).compose(schedulerProvider.observableTransformer())
    }

    fun canPlayGame(gameId: String): Observable<GameCanPlayResponse> {
        return api.checkCanPlayGame(gameId)
            .compose(schedulerProvider.observableTransformer())
    }

    /**
     * Five minutes, which is 300000 ms.
     */
    override fun getCacheTtl(): Long =
        TimeUnit.MINUTES.toMillis(5)

    override fun getCacheKey(): String =
        GameRepository::class.java.simpleName


    /**
     * An identity function that lets flatMapIterable treat the response list as its stream of
     * items.
     */
    private object GameResponsesToIterable : (List<GameResponse>) -> Iterable<GameResponse> {
        override fun invoke(response: List<GameResponse>): Iterable<GameResponse> {
            return response
        }
    }

    /**
     * Holds one GameResponse and joins it with the matching can-play flag into a GameItem.
     */
    private class GameItemMapper(private val response: GameResponse) : (GameCanPlayResponse) -> GameItem {
        override fun invoke(it: GameCanPlayResponse): GameItem {
            return GameItem(response, it.isCanPlay)
        }
    }


}
