/*
 * Implemented by the component to inject an onboarding fragment's dependencies.
 */
package app.onboarding;

public interface FragmentInjector {

	void injectFragment(BaseOnboardingFragment fragment);

}
