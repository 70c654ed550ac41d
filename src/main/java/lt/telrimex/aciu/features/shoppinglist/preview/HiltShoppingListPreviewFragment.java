/*
 * Base fragment that connects the shopping-list preview screen to Hilt. On attach it wraps the
 * host context in a fragment-scoped wrapper from FragmentComponentManager. It then asks the
 * component returned by generatedComponent(), through ShoppingListPreviewInjector, to inject the
 * concrete ShoppingListPreviewFragment. getContext and onGetLayoutInflater hand out wrapped
 * contexts so that lookups and inflated views see this fragment's component. The wrapper and the
 * injected flag are each set only once per instance, so both onAttach overloads may run without
 * injecting twice.
 */
package lt.telrimex.aciu.features.shoppinglist.preview;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

import previewinjection.ShoppingListPreviewInjector;

public abstract class HiltShoppingListPreviewFragment extends BaseTopBarFragment {
  /**
   * Created lazily in initContext from the base context and kept for the fragment's lifetime; it
   * stays null until the first attach or the first getContext call made with a base context.
   */
  private ContextWrapper contextWrapper;

  private boolean injected = false;

  private boolean componentAvailable;

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      componentAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null before attach unless the flag set in initContext is true; in that case the
    // existing wrapper is returned even when the base context is gone.
    if (super.getContext() == null && !componentAvailable) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before the injector call, so a second onAttach on the same instance never injects
      // again.
      injected = true;
      ((ShoppingListPreviewInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectShoppingListPreviewFragment((ShoppingListPreviewFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater over a wrapper of the inflater itself, so views inflated for this
    // fragment resolve this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper contextWrapperFromInflater = contextWrapper;
    // Throws if a wrapper already exists but belongs to a different activity, meaning the same
    // instance was attached to a new host.
    Preconditions.checkState(contextWrapperFromInflater == null || FragmentComponentManager.findActivity(contextWrapperFromInflater) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
