/*
 * Serves as the Hilt injection base for the OffersFilter layout. Each constructor injects once,
 * except in the layout editor, by casting itself to OffersFilter and passing itself to the inject
 * method of the generated component, which is cast to AlertDialogs. The view component manager is
 * created lazily on first access and then reused.
 */
package lt.telrimex.aciu.common.ui.main;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injection base class of {@link OffersFilter}.
 */
public abstract class BaseOffersLayout extends ConstraintLayout implements GeneratedComponentManager<Object> {

    private ViewComponentManager componentManager;
    private boolean injected;

    BaseOffersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Edit mode, such as a layout preview, skips injection.
        if (!isInEditMode()) {
            injectIfNeeded();
        }
    }

    BaseOffersLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            injectIfNeeded();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ViewComponentManager componentManager() {
        // The manager is created on first use, so generatedComponent and injectIfNeeded share one
        // instance.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so later calls from either constructor path do
            // nothing.
            injected = true;
            // If the runtime instance is not an OffersFilter, the explicit cast throws
            // ClassCastException.
            OffersFilter offersFilter = (OffersFilter) UnsafeCasts.unsafeCast(this);
            ((AlertDialogs) generatedComponent()).inject(offersFilter);
        }
    }
}
