/*
 * Reads the terms type for the deposits terms screen from a navigation Bundle, falling back to
 * AGREEMENT when the key is absent. Instances come only from fromBundle and are compared and
 * hashed by that single value.
 */
package app.voucher;

import androidx.navigation.NavArgs;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.aciu.features.deposits.qr.DepositsTermsType;

public class DepositsTermsControllerArgs implements NavArgs {
    /**
     * After fromBundle returns, this always holds a "depositsTermsType" entry, either read from
     * the bundle or the default.
     */
    private final HashMap arguments = new HashMap();

    private DepositsTermsControllerArgs() {
    }

    /**
     * An absent key and a key holding null are handled differently: absence yields AGREEMENT,
     * while an explicit null throws IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    public static DepositsTermsControllerArgs fromBundle(Bundle bundle) {
        DepositsTermsControllerArgs __result = new DepositsTermsControllerArgs();
        // Setting this class's loader first lets the bundle rebuild the stored DepositsTermsType
        // object.
        bundle.setClassLoader(DepositsTermsControllerArgs.class.getClassLoader());
        if (bundle.containsKey("depositsTermsType")) {
            // DepositsTermsType is a fixed class, so this check has the same outcome on every
            // call; failing it throws UnsupportedOperationException even when the key exists.
            if (Parcelable.class.isAssignableFrom(DepositsTermsType.class) || Serializable.class.isAssignableFrom(DepositsTermsType.class)) {
                DepositsTermsType depositsTermsType = (DepositsTermsType) bundle.get("depositsTermsType");
                if (depositsTermsType == null) {
                    throw new IllegalArgumentException("Argument \"depositsTermsType\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("depositsTermsType", depositsTermsType);
            } else {
                throw new UnsupportedOperationException(DepositsTermsType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // Example: an empty Bundle gives an instance whose getter returns AGREEMENT.
            __result.arguments.put("depositsTermsType", DepositsTermsType.AGREEMENT);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public DepositsTermsType getDepositsTermsType() {
        return (DepositsTermsType) arguments.get("depositsTermsType");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DepositsTermsControllerArgs that = (DepositsTermsControllerArgs) object;
        if (arguments.containsKey("depositsTermsType") != that.arguments.containsKey("depositsTermsType")) {
            return false;
        }
        if (getDepositsTermsType() != null ? !getDepositsTermsType().equals(that.getDepositsTermsType()) : that.getDepositsTermsType() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the single value into a start of 1 as 31 * 1 plus its hash, so equal types always
        // hash alike.
        result = 31 * result + (getDepositsTermsType() != null ? getDepositsTermsType().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DepositsTermsControllerArgs{"
                + "depositsTermsType=" + getDepositsTermsType()
                + "}";
    }
}
