package navigation

/**
 * A one-shot navigation request a view model sends to its screen.
 */
sealed class NavigationCommand

/** Leave the current screen. */
object NavigateBack : NavigationCommand()

/** Go (back) to the shopping lists screen. */
object NavigateToShoppingLists : NavigationCommand()
