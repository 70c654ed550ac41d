package createlistinject;

import lt.telrimex.aciu.features.shoppinglist.create.CreateShoppingListFragment;

/**
 * Contract for filling the injected fields of a CreateShoppingListFragment.
 */
public interface CreateShoppingListInjector {

    void inject(final CreateShoppingListFragment fragment);
}
