package onboarding;

import lt.telrimex.aciu.features.onboarding.email.EmailController;

/**
 * Injects the onboarding e-mail screen; EmailFragmentBase casts the fragment's component to this type.
 */
public interface EmailInjector {
    void injectEmailController(EmailController controller);
}
