/*
 * Turns the navigation bundle into an immutable holder. fromBundle is the only way to build one,
 * so getData never returns null.
 */
package app.birthday;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import lt.telrimex.aciu.features.aciu.birthday.BirthdayData;

/**
 * Arguments of the birthday offers screen: the banner's state, put under "data" by AciuNavigation.StartToBirthdayOffers.
 */
public class BirthdayOffersControllerArgs implements NavArgs {
    private final BirthdayData data;

    private BirthdayOffersControllerArgs(@NonNull BirthdayData data) {
        this.data = data;
    }

    @NonNull
    public static BirthdayOffersControllerArgs fromBundle(@NonNull Bundle bundle) {
        // Set before reading so the bundle can unmarshal the BirthdayData Parcelable class.
        bundle.setClassLoader(BirthdayOffersControllerArgs.class.getClassLoader());
        BirthdayData data = bundle.getParcelable("data");
        // A missing key and a null value both fail here, at argument parsing, rather than later in
        // the screen.
        if (data == null) {
            throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
        }
        return new BirthdayOffersControllerArgs(data);
    }

    @NonNull
    public BirthdayData getData() {
        return data;
    }
}
