/*
 * Feature switch whose isEnabled method always returns true.
 */
package app.onboarding;

public final class Constants {

	public static boolean isEnabled() {
		return true;
	}

}
