package lt.telrimex.aciu.features.shoppinglist.preview;

import F6.f_2;

import I6.c_2;
import I6.d_2;
import I6.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

import previewinjection.ShoppingListPreviewInjector;

/**
 * Both onAttach overloads call initContext and then inject. Each is guarded, so when both
 * overloads run, the second pass does nothing extra.
 */
public abstract class HiltShoppingListPreviewFragment extends BaseTopBarFragment {
  private ContextWrapper contextWrapper;

  private boolean injected = false;

  private boolean componentAvailable;

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.getContext(), this);
      componentAvailable = B6.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null only while there is no base context and initContext has not set the flag to
    // true.
    if (super.getContext() == null && !componentAvailable) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  protected void inject() {
    // The flag limits injection to once per fragment instance.
    if (!injected) {
      injected = true;
      ((ShoppingListPreviewInjector) ((c_2) e_2.a(this)).E()).injectShoppingListPreviewFragment((ShoppingListPreviewFragment) e_2.a(this));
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
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper contextWrapperFromInflater = contextWrapper;
    // This holds on the first attach, or when the fragment is attached again to the same activity.
    d_2.c(contextWrapperFromInflater == null || f_2.d(contextWrapperFromInflater) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
