package listsinject;

import lt.telrimex.aciu.features.shoppinglist.list.ShoppingListsFragment;

/**
 * Contract for filling the injected fields of a ShoppingListsFragment.
 */
public interface ShoppingListInjector {

    void inject(final ShoppingListsFragment fragment);
}
