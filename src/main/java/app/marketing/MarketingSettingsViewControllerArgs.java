/*
 * Carries the one required profile of the marketing settings screen through navigation, reading it
 * from a Bundle and writing it to one under the key "profile". fromBundle rejects a bundle that
 * lacks the key or holds null there, and Builder rejects a null profile, so every instance holds a
 * non-null profile.
 */
package app.marketing;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import lt.telrimex.aciu.features.profile.ProfileInfo;

/**
 * Navigation arguments of the marketing settings screen: the required profile, under the key "profile".
 */
public class MarketingSettingsViewControllerArgs implements NavArgs {
    private final ProfileInfo profile;

    private MarketingSettingsViewControllerArgs(@NonNull ProfileInfo profile) {
        this.profile = profile;
    }

    @NonNull
    public static MarketingSettingsViewControllerArgs fromBundle(@NonNull Bundle bundle) {
        // The class loader is set before getParcelable so the bundle can rebuild the ProfileInfo
        // parcelable from this app's classes.
        bundle.setClassLoader(MarketingSettingsViewControllerArgs.class.getClassLoader());
        if (!bundle.containsKey("profile")) {
            throw new IllegalArgumentException("Required argument \"profile\" is missing and does not have an android:defaultValue");
        }
        ProfileInfo profile = bundle.getParcelable("profile");
        if (profile == null) {
            throw new IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
        }
        return new MarketingSettingsViewControllerArgs(profile);
    }

    @NonNull
    public ProfileInfo getProfile() {
        return profile;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle result = new Bundle();
        result.putParcelable("profile", profile);
        return result;
    }

    public static final class Builder {
        private final ProfileInfo profile;

        public Builder(@NonNull ProfileInfo profile) {
            if (profile == null) {
                throw new IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
            }
            this.profile = profile;
        }

        @NonNull
        public MarketingSettingsViewControllerArgs build() {
            return new MarketingSettingsViewControllerArgs(profile);
        }
    }
}
