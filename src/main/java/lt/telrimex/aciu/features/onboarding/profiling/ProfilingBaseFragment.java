/*
 * Injects the profiling onboarding screen: the generated component, seen as ProfilingListener,
 * receives this fragment cast to ProfilingController through onProfiling, and a flag turns
 * repeated inject calls into no-ops.
 */
package lt.telrimex.aciu.features.onboarding.profiling;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.onboarding.BaseOnboardingFragment;
import app.profiling.ProfilingListener;

/**
 * Hilt base of ProfilingController: injects the controller through ProfilingListener, once.
 */
public abstract class ProfilingBaseFragment extends BaseOnboardingFragment {
    private boolean injected = false;

    @Override
    protected void inject() {
        if (!injected) {
            // Set first, so a failing injection is not retried on a later call.
            injected = true;
            ((ProfilingListener) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                .onProfiling((ProfilingController) UnsafeCasts.unsafeCast(this));
        }
    }
}
