/*
 * Single-method callback that receives a ProfilingController through onProfiling.
 */
package app.profiling;

import lt.telrimex.aciu.features.onboarding.profiling.ProfilingController;

public interface ProfilingListener {
    void onProfiling(ProfilingController controller);
}
