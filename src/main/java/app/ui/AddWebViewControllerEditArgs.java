/*
 * Holds the navigation arguments addCardResult and changeCard, copied once from a Bundle into a
 * private map and read back through typed getters. fromBundle throws IllegalArgumentException if
 * either key is missing or addCardResult is null. It throws UnsupportedOperationException if
 * AddCardResult is neither Parcelable nor Serializable. equals, hashCode and toString are all
 * derived from the two stored values.
 */
package app.ui;

import androidx.navigation.NavArgs;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.aciu.features.wallet.entercard.AddCardResult;

public class AddWebViewControllerEditArgs implements NavArgs {
    private final HashMap values;

    private AddWebViewControllerEditArgs() {
        this.values = new HashMap();
    }

    public static AddWebViewControllerEditArgs fromBundle(Bundle bundle) {
        AddWebViewControllerEditArgs addCardArgs = new AddWebViewControllerEditArgs();
        // The class loader is set before bundle.get so that a Parcelable AddCardResult can be
        // unmarshalled with this class's loader.
        bundle.setClassLoader(AddWebViewControllerEditArgs.class.getClassLoader());
        if (!bundle.containsKey("addCardResult")) {
            throw new IllegalArgumentException("Required argument \"addCardResult\" is missing and does not have an android:defaultValue");
        }
        // The presence of addCardResult is checked first, then the type check, and only then the
        // value and the changeCard key.
        if (Parcelable.class.isAssignableFrom(AddCardResult.class) || Serializable.class.isAssignableFrom(AddCardResult.class)) {
            AddCardResult addCardResult = (AddCardResult) bundle.get("addCardResult");
            if (addCardResult == null) {
                throw new IllegalArgumentException("Argument \"addCardResult\" is marked as non-null but was passed a null value.");
            }
            addCardArgs.values.put("addCardResult", addCardResult);
            // changeCard must be present; it is read with getBoolean, so an entry of another type
            // yields false.
            if (bundle.containsKey("changeCard")) {
                addCardArgs.values.put("changeCard", Boolean.valueOf(bundle.getBoolean("changeCard")));
                return addCardArgs;
            }
            throw new IllegalArgumentException("Required argument \"changeCard\" is missing and does not have an android:defaultValue");
        }
        throw new UnsupportedOperationException(AddCardResult.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
    }

    public AddCardResult getAddCardResult() {
        return (AddCardResult) this.values.get("addCardResult");
    }

    public boolean getChangeCard() {
        // Every instance comes from fromBundle, which stores changeCard before it returns, so this
        // unboxing always finds a value.
        return ((Boolean) this.values.get("changeCard")).booleanValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            AddWebViewControllerEditArgs addCardArgs = (AddWebViewControllerEditArgs) obj;
            // Compares addCardResult presence, then its value via equals, then changeCard presence
            // and value; any mismatch returns false.
            if (this.values.containsKey("addCardResult") != addCardArgs.values.containsKey("addCardResult")) {
                return false;
            }
            if (getAddCardResult() == null ? addCardArgs.getAddCardResult() == null : getAddCardResult().equals(addCardArgs.getAddCardResult())) {
                return this.values.containsKey("changeCard") == addCardArgs.values.containsKey("changeCard") && getChangeCard() == addCardArgs.getChangeCard();
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: a null addCardResult with changeCard true gives (0 + 31) * 31 + 1 = 962.
        return (((getAddCardResult() != null ? getAddCardResult().hashCode() : 0) + 31) * 31) + (getChangeCard() ? 1 : 0);
    }

    @Override
    public String toString() {
        return "AddWebViewControllerEditArgs{addCardResult=" + getAddCardResult() + ", changeCard=" + getChangeCard() + "}";
    }
}
