/*
 * Supplies a ShoppingListRepository built by RepositoryModule.provideShoppingListRepository from
 * the shop API, two shopping-list ObjectBox boxes and a PreferencesStore.
 */
package app.di2;

import app.repository.ShoppingListRepository;

import io.objectbox.Box;

import lt.telrimex.aciu.model.entity.shoppinglist.ShoppingListProductEntity;
import lt.telrimex.aciu.model.entity.shoppinglist.ShoppingListsEntity;

import app.api.ShopApi;

import app.auth2.PreferencesStore;

public final class ShoppingListFactory implements ModuleFactory {
  public static ShoppingListRepository provideShoppingList(RepositoryModule instance,
      ShopApi api, Box<ShoppingListsEntity> box, Box<ShoppingListProductEntity> box2,
      PreferencesStore store) {
    // The lists box goes before the products box, matching the parameter order, and a null result
    // throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideShoppingListRepository(api, box, box2, store));
  }
}
