/*
 * Base Android application that builds the Hilt application component on demand and injects its
 * own members once. The component is AppComponent, built with an ApplicationContextModule around
 * this application. Injection casts that component to MaximaAppInjector and this object to
 * MaximaApp.
 */
package lt.telrimex.aciu;

import android.app.Application;
import lt.telrimex.app.MaximaApp;
import lt.telrimex.app.MaximaAppInjector;

public abstract class BaseApplication extends Application implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager =
            new dagger.hilt.android.internal.managers.ApplicationComponentManager(() -> AppComponent.builder()
                    .appContext(new dagger.hilt.android.internal.modules.ApplicationContextModule(this))
                    .build());

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager() {
        return componentManager;
    }

    private boolean injected;

    {
        injected = false;
    }

    protected void injectIfNecessary() {
        if (!injected) {
            // The flag is set before injecting, so any later call, including one from a subclass,
            // skips injection.
            injected = true;
            ((MaximaAppInjector) generatedComponent())
                    .inject((MaximaApp) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so injected fields are set before the base startup
        // code runs.
        injectIfNecessary();
        super.onCreate();
    }
}
