package navigation;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import lt.telrimex.app.R;

/**
 * Navigation actions leading from the create shopping list screen.
 */
public class CreateShoppingListFragmentDirections {
  private CreateShoppingListFragmentDirections() {
  }

  /**
   * Back to the shopping lists screen, which is shown anew so it lists the created list.
   */
  public static NavDirections actionToShoppingLists() {
    return new ActionOnlyNavDirections(R.id.actionToShoppingLists);
  }
}
