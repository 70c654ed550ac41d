package networkinjection;

import lt.telrimex.aciu.features.result.failure.network.NoNetworkFailureController;

/**
 * Injector of the no-network screen (the Hilt-style entry point its base calls once per instance).
 */
public interface NoNetworkFailureConfigurer {
    void configure(NoNetworkFailureController controller);
}
