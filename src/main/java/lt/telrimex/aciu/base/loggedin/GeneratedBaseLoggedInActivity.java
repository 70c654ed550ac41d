/*
 * Hilt-style base activity that injects BaseLoggedInActivity members and manages a retained
 * saved-state holder. The constructor registers a context-available listener, so inject runs when
 * the activity's context becomes available. inject casts the component from the lazily built
 * ActivityComponentManager to BaseLoggedInActivityInjector. After super.onCreate, the
 * SavedStateHandleHolder is fetched and, if it is invalid, given creation extras; onDestroy clears
 * it.
 */
package lt.telrimex.aciu.base.loggedin;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import app.injection.BaseActivity;

public abstract class GeneratedBaseLoggedInActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    private dagger.hilt.android.internal.managers.SavedStateHandleHolder retainedHolder;

    GeneratedBaseLoggedInActivity() {
        initContextListener();
    }

    private void initRetainedHolder() {
        // The retained holder is used only when the application implements dagger.hilt.internal.GeneratedComponentManager; otherwise it
        // stays null.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            retainedHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder is given this activity's default view-model creation extras; a
            // valid holder keeps the extras it already has.
            if (retainedHolder.isInvalid()) {
                retainedHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    // Injects the members as soon as a context becomes available.
    private void initContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked locking creates the manager once; later calls read the volatile field
        // without taking the lock.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    private boolean injected;

    {
        injected = false;
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a repeated context-available callback cannot
            // inject a second time.
            injected = true;
            ((BaseLoggedInActivityInjector) generatedComponent())
                    .inject((BaseLoggedInActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the base factory with Hilt's activity factory so default view models can be built
        // with injected dependencies.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRetainedHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the application does not implement dagger.hilt.internal.GeneratedComponentManager, so the release step is skipped.
        if (retainedHolder != null) {
            retainedHolder.clear();
        }
    }
}
