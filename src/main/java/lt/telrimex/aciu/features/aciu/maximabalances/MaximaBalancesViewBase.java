/*
 * Base for a FrameLayout view that field-injects itself from a lazily created Hilt view component.
 * Both constructors call injectView, which casts generatedComponent() to
 * MaximaBalancesViewInjector and passes this view cast to MaximaBalancesView, so the concrete view
 * must be that subclass. The injected flag limits injection to one run per instance.
 */
package lt.telrimex.aciu.features.aciu.maximabalances;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class MaximaBalancesViewBase extends FrameLayout implements GeneratedComponentManagerHolder {
  private dagger.hilt.android.internal.managers.ViewComponentManager componentManager;

  private boolean injected = false;

  MaximaBalancesViewBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Skips injection when the view is rendered by a layout editor preview.
    if (!isInEditMode()) {
      injectView();
    }
  }

  MaximaBalancesViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      injectView();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Created on the first call and reused, so generatedComponent() and injectView share one instance.
   */
  public final dagger.hilt.android.internal.managers.ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ViewComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ViewComponentManager(this, false);
  }

  protected void injectView() {
    if (!injected) {
      injected = true;
      ((MaximaBalancesViewInjector) generatedComponent()).injectMaximaBalancesView((MaximaBalancesView) UnsafeCasts.unsafeCast(this));
    }
  }
}
