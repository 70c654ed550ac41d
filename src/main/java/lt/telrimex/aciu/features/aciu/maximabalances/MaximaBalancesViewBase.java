package lt.telrimex.aciu.features.aciu.maximabalances;

import I6.c_2;
import I6.e_2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class MaximaBalancesViewBase extends FrameLayout implements c_2 {
  private F6.h_2 componentManager;

  private boolean injected = false;

  MaximaBalancesViewBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Edit-mode layout previews skip injection; only real inflation injects.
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
  public final Object E() {
    return componentManager().E();
  }

  /**
   * Created on the first call and reused, so E() and injectView share one instance.
   */
  public final F6.h_2 componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected F6.h_2 createComponentManager() {
    return new F6.h_2(this, false);
  }

  protected void injectView() {
    if (!injected) {
      // The flag is set first, so repeated calls inject only once.
      injected = true;
      ((MaximaBalancesViewInjector) E()).injectMaximaBalancesView((MaximaBalancesView) e_2.a(this));
    }
  }
}
