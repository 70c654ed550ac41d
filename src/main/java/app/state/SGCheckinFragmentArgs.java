/*
 * Carries the one required shop argument for the check-in screen between a navigation Bundle and
 * typed code. fromBundle reads and validates the shop, the nested builder makes an instance
 * straight from a non-null shop, and toBundle writes it back out. All three go through a private
 * map keyed "shop_info", and equals and hashCode look only at that entry.
 */
package app.state;

import androidx.navigation.NavArgs;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.aciu.features.sg.detect.SgShop;

public class SGCheckinFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; it holds the single "shop_info" entry, which getShopInfo
     * casts back to SgShop.
     */
    private final HashMap arguments = new HashMap();

    private SGCheckinFragmentArgs() {
    }

    private SGCheckinFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    /**
     * A bundle lacking "shop_info", or holding null under it, is rejected with
     * IllegalArgumentException, so an instance read this way always has a non-null shop.
     */
    @SuppressWarnings("unchecked")
    public static SGCheckinFragmentArgs fromBundle(Bundle bundle) {
        SGCheckinFragmentArgs __result = new SGCheckinFragmentArgs();
        // The bundle needs this class's loader before it can rebuild a stored SgShop object.
        bundle.setClassLoader(SGCheckinFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("shop_info")) {
            // SgShop is a fixed class, so this type check has the same outcome on every call; it
            // only decides between reading the value and throwing.
            if (Parcelable.class.isAssignableFrom(SgShop.class) || Serializable.class.isAssignableFrom(SgShop.class)) {
                SgShop shopInfo = (SgShop) bundle.get("shop_info");
                if (shopInfo == null) {
                    throw new IllegalArgumentException("Argument \"shop_info\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("shop_info", shopInfo);
            } else {
                throw new UnsupportedOperationException(SgShop.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"shop_info\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public SgShop getShopInfo() {
        return (SgShop) arguments.get("shop_info");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("shop_info")) {
            SgShop shopInfo = (SgShop) arguments.get("shop_info");
            // A null shop takes this Parcelable branch and is stored as a null parcelable, which
            // fromBundle would later reject.
            if (Parcelable.class.isAssignableFrom(SgShop.class) || shopInfo == null) {
                __result.putParcelable("shop_info", (Parcelable) Parcelable.class.cast(shopInfo));
            } else if (Serializable.class.isAssignableFrom(SgShop.class)) {
                __result.putSerializable("shop_info", (Serializable) Serializable.class.cast(shopInfo));
            } else {
                throw new UnsupportedOperationException(SgShop.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SGCheckinFragmentArgs that = (SGCheckinFragmentArgs) object;
        if (arguments.containsKey("shop_info") != that.arguments.containsKey("shop_info")) {
            return false;
        }
        if (getShopInfo() != null ? !getShopInfo().equals(that.getShopInfo()) : that.getShopInfo() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts from 1 and folds in the one field: a null shop gives 31 * 1 + 0 = 31, otherwise
        // 31 plus the shop's own hash.
        result = 31 * result + (getShopInfo() != null ? getShopInfo().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SGCheckinFragmentArgs{"
                + "shopInfo=" + getShopInfo()
                + "}";
    }

    public static final class SGCheckinFragmentArgsBuilder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public SGCheckinFragmentArgsBuilder(SgShop shopInfo) {
            // Applies the same non-null rule as fromBundle, throwing IllegalArgumentException
            // before any instance exists.
            if (shopInfo == null) {
                throw new IllegalArgumentException("Argument \"shop_info\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("shop_info", shopInfo);
        }

        @SuppressWarnings("unchecked")
        public SGCheckinFragmentArgs build() {
            // The private constructor copies the builder's entries with putAll, so the built args
            // keep a map of their own.
            SGCheckinFragmentArgs result = new SGCheckinFragmentArgs(arguments);
            return result;
        }
    }
}
