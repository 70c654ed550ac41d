package previewinjection;

import lt.telrimex.aciu.features.shoppinglist.preview.ShoppingListPreviewFragment;

/**
 * Contract for filling the injected fields of a ShoppingListPreviewFragment.
 */
public interface ShoppingListPreviewInjector {

    void injectShoppingListPreviewFragment(ShoppingListPreviewFragment fragment);
}
