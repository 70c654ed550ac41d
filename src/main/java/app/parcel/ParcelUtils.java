package app.parcel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;
import androidx.versionedparcelable.VersionedParcelable;

/**
 * Helpers for reading {@link VersionedParcelable} objects wrapped in a {@link ParcelImpl}.
 */
public class ParcelUtils {

    private ParcelUtils() {
    }

    public static <T extends VersionedParcelable> T unwrap(Parcelable parcel) {
        // A null parcel also fails instanceof and throws here.
        if (!(parcel instanceof ParcelImpl)) {
            throw new IllegalArgumentException("Invalid parcel");
        }
        return ((ParcelImpl) parcel).getVersionedParcel();
    }

    /**
     * Reads the object stored under {@code key} in a nested Bundle; returns null if it is absent
     * or cannot be read.
     */
    public static <T extends VersionedParcelable> T readParcel(Bundle bundle, String key) {
        try {
            Bundle inner = bundle.getParcelable(key);
            if (inner == null) {
                return null;
            }
            inner.setClassLoader(ParcelUtils.class.getClassLoader());
            return unwrap(inner.getParcelable("a"));
        } catch (RuntimeException e) {
            return null;
        }
    }

}
