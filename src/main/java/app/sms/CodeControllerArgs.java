/*
 * Carries the single required CodeScreenType navigation argument, stored under the key "type" in
 * an internal map. fromBundle reads and validates it from an Android Bundle, toBundle writes it
 * back, and Builder creates an instance directly. Both entry points reject a null type, so every
 * instance holds a non-null value. equals, hashCode and toString all read through getType.
 */
package app.sms;

import androidx.navigation.NavArgs;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.aciu.features.onboarding.code.CodeScreenType;

public class CodeControllerArgs implements NavArgs {
    private final HashMap values;

    private CodeControllerArgs() {
        this.values = new HashMap();
    }

    /**
     * Copies the builder's entries into a fresh map so the instance does not share storage with
     * the Builder that made it.
     */
    private CodeControllerArgs(HashMap hashMap) {
        HashMap hashMap2 = new HashMap();
        this.values = hashMap2;
        hashMap2.putAll(hashMap);
    }

    public static CodeControllerArgs fromBundle(Bundle bundle) {
        CodeControllerArgs codeControllerArgs = new CodeControllerArgs();
        // The class loader is set first so the Bundle can rebuild the CodeScreenType from its
        // stored form; without it, unmarshalling can fail to find the app class.
        bundle.setClassLoader(CodeControllerArgs.class.getClassLoader());
        // Checks run in a fixed order: a missing key, then a type that is neither Parcelable nor
        // Serializable, then a null value, and each raises its own exception.
        if (bundle.containsKey("type")) {
            if (Parcelable.class.isAssignableFrom(CodeScreenType.class) || Serializable.class.isAssignableFrom(CodeScreenType.class)) {
                CodeScreenType codeScreenType = (CodeScreenType) bundle.get("type");
                if (codeScreenType != null) {
                    codeControllerArgs.values.put("type", codeScreenType);
                    return codeControllerArgs;
                }
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            throw new UnsupportedOperationException(CodeScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
    }

    public CodeScreenType getType() {
        return (CodeScreenType) this.values.get("type");
    }

    /**
     * Writes the value as a Parcelable when the type supports it, otherwise as a Serializable. A
     * null value would take the Parcelable branch because casting null succeeds, but instances
     * never hold null.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.values.containsKey("type")) {
            CodeScreenType codeScreenType = (CodeScreenType) this.values.get("type");
            if (Parcelable.class.isAssignableFrom(CodeScreenType.class) || codeScreenType == null) {
                bundle.putParcelable("type", (Parcelable) Parcelable.class.cast(codeScreenType));
            } else if (Serializable.class.isAssignableFrom(CodeScreenType.class)) {
                bundle.putSerializable("type", (Serializable) Serializable.class.cast(codeScreenType));
            } else {
                throw new UnsupportedOperationException(CodeScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CodeControllerArgs codeControllerArgs = (CodeControllerArgs) obj;
        // Key presence is compared before the values, so an instance without "type" never equals
        // one that has it.
        if (this.values.containsKey("type") != codeControllerArgs.values.containsKey("type")) {
            return false;
        }
        if (getType() != null) {
            if (!getType().equals(codeControllerArgs.getType())) {
                return false;
            }
            return true;
        } else if (codeControllerArgs.getType() != null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // A null type gives 31, otherwise 31 plus the type's own hash, which stays consistent with
        // equals treating two null types as equal.
        return 31 + (getType() != null ? getType().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CodeControllerArgs{type=" + getType() + "}";
    }

    public static final class Builder {
        private final HashMap values;

        /**
         * The type must be given up front and the Builder has no setter, so build returns args
         * holding exactly this value.
         */
        public Builder(CodeScreenType codeScreenType) {
            HashMap hashMap = new HashMap();
            this.values = hashMap;
            if (codeScreenType != null) {
                hashMap.put("type", codeScreenType);
                return;
            }
            throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
        }

        public CodeControllerArgs build() {
            return new CodeControllerArgs(this.values);
        }
    }
}
