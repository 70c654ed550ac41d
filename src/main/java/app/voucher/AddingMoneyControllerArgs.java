/*
 * Reads the one required barcode argument for the adding-money screen out of a navigation Bundle.
 * fromBundle is the only way to get an instance, and nothing here writes the value back into a
 * Bundle.
 */
package app.voucher;

import androidx.navigation.NavArgs;

import android.os.Bundle;

import java.util.HashMap;

public class AddingMoneyControllerArgs implements NavArgs {
    /**
     * Holds the "barcode" entry as a String once fromBundle succeeds.
     */
    private final HashMap arguments = new HashMap();

    private AddingMoneyControllerArgs() {
    }

    /**
     * A missing "barcode" key and a key holding null both throw IllegalArgumentException, so
     * getBarcode never returns null for an instance built here.
     */
    @SuppressWarnings("unchecked")
    public static AddingMoneyControllerArgs fromBundle(Bundle bundle) {
        AddingMoneyControllerArgs __result = new AddingMoneyControllerArgs();
        bundle.setClassLoader(AddingMoneyControllerArgs.class.getClassLoader());
        if (bundle.containsKey("barcode")) {
            String barcode;
            // getString also yields null when the stored value is not a String, and the next check
            // turns that into the same exception.
            barcode = bundle.getString("barcode");
            if (barcode == null) {
                throw new IllegalArgumentException("Argument \"barcode\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("barcode", barcode);
        } else {
            throw new IllegalArgumentException("Required argument \"barcode\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getBarcode() {
        return (String) arguments.get("barcode");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AddingMoneyControllerArgs that = (AddingMoneyControllerArgs) object;
        if (arguments.containsKey("barcode") != that.arguments.containsKey("barcode")) {
            return false;
        }
        if (getBarcode() != null ? !getBarcode().equals(that.getBarcode()) : that.getBarcode() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For barcode "A", whose String hash is 65, the result is 31 * 1 + 65 = 96.
        result = 31 * result + (getBarcode() != null ? getBarcode().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AddingMoneyControllerArgs{"
                + "barcode=" + getBarcode()
                + "}";
    }
}
