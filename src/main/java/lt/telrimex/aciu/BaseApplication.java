package lt.telrimex.aciu;

import android.app.Application;

/**
 * Injects the application once, before the platform onCreate runs.
 */
public abstract class BaseApplication extends Application implements I6.c_2 {

    private final F6.d_2 componentManager =
            new F6.d_2(() -> AppComponent.builder()
                    .appContext(new G6.a_2(this))
                    .build());

    @Override
    public final Object E() {
        return componentManager().E();
    }

    public final F6.d_2 componentManager() {
        return componentManager;
    }

    private boolean injected;

    {
        injected = false;
    }

    /**
     * The flag keeps a repeated call from injecting a second time.
     */
    protected void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ((MaximaAppInjector) E())
                    .inject((MaximaApp) I6.e_2.a(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so members are set before any code that runs
        // inside it.
        injectIfNecessary();
        super.onCreate();
    }
}
