/*
 * Holds the navigation arguments for one screen: a single required, non-null SuccessDataHolder
 * stored under the key "data". fromBundle rebuilds the arguments from a Bundle, and toBundle
 * writes them back as Parcelable or Serializable. The Builder creates them directly from a value.
 * Equality, hashing and the string form all depend only on that value.
 */
package app.success;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.aciu.features.result.success.SuccessDataHolder;

public class SuccessControllerArgs implements NavArgs {
    /**
     * Raw map keyed by argument name. Only "data" is ever put in it, by fromBundle or by the
     * Builder.
     */
    private final HashMap values;

    @SuppressWarnings("unchecked")
    public static SuccessControllerArgs fromBundle(Bundle bundle) {
        SuccessControllerArgs _result = new SuccessControllerArgs();
        // The class loader is set so that the stored object's class can be resolved when the
        // Bundle unparcels it.
        bundle.setClassLoader(SuccessControllerArgs.class.getClassLoader());
        // A missing key, a null value and an unsupported type each end in an exception rather than
        // a default value.
        if (bundle.containsKey("data")) {
            // Both checks test the declared class rather than the stored object, so the branch
            // taken is fixed for the class. The else branch throws only if the class implements
            // neither interface.
            if (Parcelable.class.isAssignableFrom(SuccessDataHolder.class)
                    || Serializable.class.isAssignableFrom(SuccessDataHolder.class)) {
                SuccessDataHolder data = (SuccessDataHolder) bundle.get("data");
                if (data == null) {
                    throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
                }
                _result.values.put("data", data);
            } else {
                throw new UnsupportedOperationException(SuccessDataHolder.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue");
        }
        return _result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SuccessDataHolder getData() {
        return (SuccessDataHolder) this.values.get("data");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle _result = new Bundle();
        if (this.values.containsKey("data")) {
            SuccessDataHolder data = (SuccessDataHolder) this.values.get("data");
            // A null value is written with putParcelable so the key is still present. When the
            // class implements both interfaces, Parcelable is chosen over Serializable.
            if ((Parcelable.class.isAssignableFrom(SuccessDataHolder.class) || data == null)) {
                _result.putParcelable("data", Parcelable.class.cast(data));
            } else if (Serializable.class.isAssignableFrom(SuccessDataHolder.class)) {
                _result.putSerializable("data", Serializable.class.cast(data));
            } else {
                throw new UnsupportedOperationException(SuccessDataHolder.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return _result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SuccessControllerArgs that = (SuccessControllerArgs) object;
        // The presence of the key is compared first, then the values with equals, and two nulls
        // count as equal.
        if (this.values.containsKey("data") != that.values.containsKey("data")) {
            return false;
        }
        if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With data absent, the hash is 31 * 1 + 0 = 31.
        result = 31 * result + (getData() != null ? getData().hashCode() : 0);
        return result;

    }

    @Override
    public String toString() {
        return "SuccessControllerArgs{"
                + "data=" + getData()
                + "}";

    }

    private SuccessControllerArgs() {
        this.values = new HashMap();
    }

    private SuccessControllerArgs(HashMap argumentsMap) {
        // Takes its own copy of the given map, so the result does not share storage with the
        // Builder.
        this.values = new HashMap(argumentsMap);
    }


    public static final class Builder {
        private final HashMap values;

        public Builder(@NonNull SuccessDataHolder data) {
            this.values = new HashMap();
            // This run-time check backs up the @NonNull annotation, which does not itself reject
            // null.
            if (data == null) {
                throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
            }
            this.values.put("data", data);
        }

        @NonNull
        public SuccessControllerArgs build() {
            SuccessControllerArgs result = new SuccessControllerArgs(this.values);
            return result;

        }
    }
}
