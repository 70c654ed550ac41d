/*
 * Callback contract that receives a FailureController to set it up.
 */
package app.failure;

import lt.telrimex.aciu.features.result.failure.FailureController;

public interface FailureConfigurer {
    void configure(FailureController controller);
}
