/*
 * Base view that has Hilt inject its AnnouncementView subclass once the view is constructed.
 * Outside edit mode, each constructor calls injectIfNecessary. That method gets the component from
 * a lazily created ViewComponentManager, casts it to AnnouncementViewInjector and passes this
 * view, cast to AnnouncementView.
 */
package lt.telrimex.aciu.features.aciu.announcements;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseAnnouncementView extends ConstraintLayout implements GeneratedComponentManager<Object> {
    private ViewComponentManager componentManager;
    private boolean injected;

    BaseAnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped while isInEditMode is true, as in layout previews.
        if (!isInEditMode()) {
            injectIfNecessary();
        }
    }

    BaseAnnouncementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            injectIfNecessary();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ViewComponentManager getComponentManager() {
        // Created on first use and then reused, so every generatedComponent call goes through one
        // manager.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    protected void injectIfNecessary() {
        if (!injected) {
            // Set before injecting so later calls do nothing.
            injected = true;
            ((AnnouncementViewInjector) generatedComponent()).inject(((AnnouncementView) UnsafeCasts.unsafeCast(this)));
        }
    }
}
