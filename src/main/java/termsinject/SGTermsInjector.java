package termsinject;

import lt.telrimex.aciu.features.sg.terms.SGTermsFragment;

/**
 * Contract for filling the injected fields of an SGTermsFragment.
 */
public interface SGTermsInjector {

    void inject(final SGTermsFragment fragment);
}
