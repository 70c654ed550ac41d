package lt.telrimex.aciu.base.loggedin;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Z_2;

import app.injection.BaseActivity;

public abstract class GeneratedBaseLoggedInActivity extends BaseActivity implements I6.c_2 {

    private F6.g_2 retainedHolder;

    /**
     * Registered in the constructor so the listener is in place before the activity receives its
     * context.
     */
    GeneratedBaseLoggedInActivity() {
        initContextListener();
    }

    private void initRetainedHolder() {
        // The retained holder is used only when the application implements I6.b_2; otherwise it
        // stays null.
        if (getApplication() instanceof I6.b_2) {
            retainedHolder = componentManager().b();
            if (retainedHolder.b()) {
                retainedHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    // Injects the members as soon as a context becomes available.
    private void initContextListener() {
        addOnContextAvailableListener(new c.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    private volatile F6.a_2 componentManager;

    private final Object componentLock = new Object();

    public final F6.a_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected F6.a_2 createComponentManager() {
        return new F6.a_2(this);
    }

    private boolean injected;

    {
        injected = false;
    }

    /**
     * Runs at most once, even if the context listener fires again.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((BaseLoggedInActivityInjector) E())
                    .inject((BaseLoggedInActivity) I6.e_2.a(this));
        }
    }

    @Override
    public final Object E() {
        return componentManager().E();
    }

    @Override
    public Z_2.c_2 getDefaultViewModelProviderFactory() {
        return E6.a_2.a(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. The component manager is created on its first use.
        initRetainedHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the application does not implement I6.b_2, so the release step is skipped.
        if (retainedHolder != null) {
            retainedHolder.a();
        }
    }
}
