package app.shoppinglist.sync

/**
 * Global flags; isActive is true when either flag is set.
 */
object SyncState {
    var isSyncRequested = false

    var isSyncPending = false

    fun isActive() = isSyncPending || isSyncRequested
}
