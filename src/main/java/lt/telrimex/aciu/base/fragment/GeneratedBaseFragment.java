package lt.telrimex.aciu.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.q_2;
import androidx.lifecycle.Z_2;

public abstract class GeneratedBaseFragment extends q_2 implements I6.c_2 {

    private ContextWrapper contextWrapper;

    private boolean hasDefaultContext;

    /**
     * Wraps the host context only once; later calls keep the first wrapper.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = F6.f_2.b(super.getContext(), this);
            hasDefaultContext = B6.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object E() {
        return componentManager().E();
    }

    @Override
    public Context getContext() {
        // When detached and no default context was recorded, this returns null instead of building
        // a wrapper over a null context.
        if (super.getContext() == null && !hasDefaultContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public Z_2.c_2 getDefaultViewModelProviderFactory() {
        return E6.a_2.b(
                this, super.getDefaultViewModelProviderFactory());
    }

    private volatile F6.f_2 componentManager;

    private final Object componentLock = new Object();

    /**
     * Double-checked locking. The volatile field makes the new manager visible to other threads,
     * and the lock ensures it is created only once.
     */
    public final F6.f_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected F6.f_2 createComponentManager() {
        return new F6.f_2(this);
    }

    private boolean injected;

    {
        injected = false;
    }

    /**
     * Runs at most once per instance, even though both onAttach overloads call it.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((FragmentInjector) E())
                    .inject((BaseFragment) I6.e_2.a(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Views are inflated through a clone bound to another context, so the parent's inflater is
        // left unchanged.
        return layoutInflater.cloneInContext(
                F6.f_2.c(layoutInflater, this));
    }

    GeneratedBaseFragment() {
    }

    GeneratedBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A second attach to a different activity fails here. The first attach always passes
        // because the wrapper is still null.
        I6.d_2.c(
                wrapper == null
                        || F6.f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        inject();
    }
}
