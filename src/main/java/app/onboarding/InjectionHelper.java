/*
 * Assigns a ToastThrottler to a fragment's cancelOnboardingHandler field.
 */
package app.onboarding;

public final class InjectionHelper {

	public static void bindInput(BaseOnboardingFragment fragment, ToastThrottler input) {
		fragment.cancelOnboardingHandler = input;
	}

}
