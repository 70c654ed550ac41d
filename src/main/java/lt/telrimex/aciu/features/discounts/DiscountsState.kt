/*
 * States DiscountsViewModel publishes: a loading flag, an error with its resolved message, and a
 * refresh request.
 */
package lt.telrimex.aciu.features.discounts

sealed class DiscountsState {
    data class Progress(val loading: Boolean) : DiscountsState()

    data class Error(val throwable: Throwable, val message: String) : DiscountsState()

    data object Refresh : DiscountsState()
}
