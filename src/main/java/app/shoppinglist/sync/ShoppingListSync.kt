/*
 * Runs shopping list sync under one mutex, so login, app start and explicit sync requests are
 * processed one at a time. The stored shouldSyncShoppingLists flag picks the path: when set, every
 * list is paired with its products and passed to buildDto, then the flag is cleared; otherwise
 * load only checks whether the repository is empty. Errors in either step are logged and
 * swallowed.
 */
package app.shoppinglist.sync

import app.auth2.AccountStore
import app.auth2.PreferencesStore
import logging.Logger.AppLogger
import app.repository.ShoppingListRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ShoppingListSync(
    private val shoppingListRepository: ShoppingListRepository,
    private val appSharedPreferences: PreferencesStore,
    private val accountHelper: AccountStore,
) {
    /**
     * Mutex is not reentrant, so load and upload must not lock it again.
     */
    private val syncMutex = Mutex()

    private suspend fun load() {
        AppLogger.log("Shopping list sync: Load")
        try {
            if (shoppingListRepository.isEmpty()) {
                return
            }

            // Second attempt after a short delay; its result is not checked
            delay(5000)
            shoppingListRepository.isEmpty()
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
    }

    private suspend fun upload() {
        AppLogger.log("Shopping list sync: Upload")
        try {
            val lists = shoppingListRepository.getAllLists()
            val listsAndItems = lists.associateWith { list ->
                shoppingListRepository.getProducts(list.id)
            }

            shoppingListRepository.buildDto(listsAndItems)
            // Reached only if gathering and buildDto succeed, so a failed upload leaves the flag
            // set for a later attempt.
            appSharedPreferences.shouldSyncShoppingLists = false
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
    }

    suspend fun onAppLogin() {
        syncMutex.withLock {
            load()
        }
    }

    suspend fun onAppStart() {
        syncMutex.withLock {
            if (appSharedPreferences.shouldSyncShoppingLists) {
                delay(1000)
                // Login is checked after the delay, reflecting state at that moment.
                if (!accountHelper.isNotLoggedIn())
                    upload()
            } else {
                delay(5000)
                if (!accountHelper.isNotLoggedIn())
                    load()
            }
        }
    }

    suspend fun tryToStartSync() {
        syncMutex.withLock {
            if (appSharedPreferences.shouldSyncShoppingLists) {
                AppLogger.log("tryToStartSync: sync needed")
                upload()
            } else {
                AppLogger.log("tryToStartSync: no sync needed")
            }
        }
    }
}
