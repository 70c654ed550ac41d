/*
 * Typed navigation arguments for the failure screen, held in one untyped map under six string
 * keys. fromBundle fills every key, using defaults for missing ones, while the Builder stores only
 * the keys it sets. The getters and toBundle fall back to the same defaults for absent keys.
 * equals, hashCode and toString all read through the getters.
 */
package app.failure;

import androidx.navigation.NavArgs;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.aciu.features.result.failure.FailureType;

public class FailureControllerArgs implements NavArgs {
    /**
     * Keys are type, header, title, subtitle, showBottomNavigation and fragmentResult. Whether a
     * key is present matters on its own, because equals compares presence separately from the
     * value.
     */
    private final HashMap arguments = new HashMap();

    private FailureControllerArgs() {
    }

    /**
     * Copies the Builder's entries into this instance's own map, so later Builder calls do not
     * change an instance already built.
     */
    private FailureControllerArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    public static FailureControllerArgs fromBundle(Bundle bundle) {
        // The class loader is set before any read so a FailureType value stored in the bundle can
        // be unmarshalled.
        FailureControllerArgs __result = new FailureControllerArgs();
        bundle.setClassLoader(FailureControllerArgs.class.getClassLoader());
        if (bundle.containsKey("type")) {
            // Checks the declared class, not the value: if FailureType is neither Parcelable nor
            // Serializable, any bundle carrying a type key is rejected.
            if (!Parcelable.class.isAssignableFrom(FailureType.class) && !Serializable.class.isAssignableFrom(FailureType.class)) {
                throw new UnsupportedOperationException(FailureType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            FailureType type = (FailureType) bundle.get("type");
            // A type key that is present but holds null is an error, unlike an absent key, which
            // yields GENERAL_ERROR.
            if (type == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("type", type);
        } else {
            __result.arguments.put("type", FailureType.GENERAL_ERROR);
        }
        // Absent strings are still stored, as null entries, so every fromBundle instance holds all
        // six keys. An empty bundle gives GENERAL_ERROR, three nulls, true and false.
        if (bundle.containsKey("header")) {
            String header = bundle.getString("header");
            __result.arguments.put("header", header);
        } else {
            __result.arguments.put("header", null);
        }
        if (bundle.containsKey("title")) {
            String title = bundle.getString("title");
            __result.arguments.put("title", title);
        } else {
            __result.arguments.put("title", null);
        }
        if (bundle.containsKey("subtitle")) {
            String subtitle = bundle.getString("subtitle");
            __result.arguments.put("subtitle", subtitle);
        } else {
            __result.arguments.put("subtitle", null);
        }
        // getBoolean is only reached when the key exists, so its own false fallback never applies
        // here.
        if (bundle.containsKey("showBottomNavigation")) {
            boolean showBottomNavigation = bundle.getBoolean("showBottomNavigation");
            __result.arguments.put("showBottomNavigation", showBottomNavigation);
        } else {
            __result.arguments.put("showBottomNavigation", true);
        }
        if (bundle.containsKey("fragmentResult")) {
            boolean fragmentResult = bundle.getBoolean("fragmentResult");
            __result.arguments.put("fragmentResult", fragmentResult);
        } else {
            __result.arguments.put("fragmentResult", false);
        }
        return __result;
    }

    /**
     * Builder-made instances hold only the keys that were set. When fragmentResult was never set,
     * the default false is returned.
     */
    public boolean getFragmentResult() {
        if (!arguments.containsKey("fragmentResult")) {
            return false;
        }
        return (boolean) arguments.get("fragmentResult");
    }

    public String getHeader() {
        // Returns null both when the header was set to null and when it was never set.
        return (String) arguments.get("header");
    }

    /**
     * Builder has no setter for this key, so on a Builder-made instance the default true is
     * returned.
     */
    public boolean getShowBottomNavigation() {
        if (!arguments.containsKey("showBottomNavigation")) {
            return true;
        }
        return (boolean) arguments.get("showBottomNavigation");
    }

    public String getSubtitle() {
        return (String) arguments.get("subtitle");
    }

    public String getTitle() {
        return (String) arguments.get("title");
    }

    public FailureType getType() {
        // On a Builder instance without setType this returns null, while toBundle writes
        // GENERAL_ERROR for the same instance.
        return (FailureType) arguments.get("type");
    }

    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("type")) {
            FailureType type = (FailureType) arguments.get("type");
            // A null type goes to putParcelable, where casting null succeeds. Otherwise the
            // declared class of FailureType picks Parcelable or Serializable storage.
            if (Parcelable.class.isAssignableFrom(FailureType.class) || type == null) {
                __result.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
            } else if (Serializable.class.isAssignableFrom(FailureType.class)) {
                __result.putSerializable("type", (Serializable) Serializable.class.cast(type));
            } else {
                throw new UnsupportedOperationException(FailureType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __result.putSerializable("type", FailureType.GENERAL_ERROR);
        }
        // Every key is written, absent ones with their defaults, so fromBundle on the result
        // yields an instance holding all six keys.
        if (arguments.containsKey("header")) {
            __result.putString("header", (String) arguments.get("header"));
        } else {
            __result.putString("header", null);
        }
        if (arguments.containsKey("title")) {
            __result.putString("title", (String) arguments.get("title"));
        } else {
            __result.putString("title", null);
        }
        if (arguments.containsKey("subtitle")) {
            __result.putString("subtitle", (String) arguments.get("subtitle"));
        } else {
            __result.putString("subtitle", null);
        }
        if (arguments.containsKey("showBottomNavigation")) {
            __result.putBoolean("showBottomNavigation", (boolean) arguments.get("showBottomNavigation"));
        } else {
            __result.putBoolean("showBottomNavigation", true);
        }
        if (arguments.containsKey("fragmentResult")) {
            __result.putBoolean("fragmentResult", (boolean) arguments.get("fragmentResult"));
        } else {
            __result.putBoolean("fragmentResult", false);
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
        FailureControllerArgs that = (FailureControllerArgs) object;
        // Presence is compared before each value, so a Builder instance and a fromBundle instance
        // with the same visible values differ. The fromBundle one holds header as a null entry,
        // while the Builder one lacks the key.
        if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
            return false;
        }
        if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
            return false;
        }
        if (arguments.containsKey("header") != that.arguments.containsKey("header")) {
            return false;
        }
        if (getHeader() != null ? !getHeader().equals(that.getHeader()) : that.getHeader() != null) {
            return false;
        }
        if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
            return false;
        }
        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
            return false;
        }
        if (arguments.containsKey("subtitle") != that.arguments.containsKey("subtitle")) {
            return false;
        }
        if (getSubtitle() != null ? !getSubtitle().equals(that.getSubtitle()) : that.getSubtitle() != null) {
            return false;
        }
        if (arguments.containsKey("showBottomNavigation") != that.arguments.containsKey("showBottomNavigation")) {
            return false;
        }
        if (getShowBottomNavigation() != that.getShowBottomNavigation()) {
            return false;
        }
        if (arguments.containsKey("fragmentResult") != that.arguments.containsKey("fragmentResult")) {
            return false;
        }
        if (getFragmentResult() != that.getFragmentResult()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines getter values only and ignores key presence, so instances that equals separates
        // by presence alone still share a hash. With all strings null, showBottomNavigation true
        // and fragmentResult false the steps are 31, 961, 29791, 923521, then 923521*31+1 =
        // 28629152, then 28629152*31 = 887503712.
        int result = 1;
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        result = 31 * result + (getHeader() != null ? getHeader().hashCode() : 0);
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + (getSubtitle() != null ? getSubtitle().hashCode() : 0);
        result = 31 * result + (getShowBottomNavigation() ? 1 : 0);
        result = 31 * result + (getFragmentResult() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Reads through the getters, so absent boolean keys print as their defaults and absent
        // strings as null.
        return "FailureControllerArgs{"
                + "type=" + getType()
                + ", header=" + getHeader()
                + ", title=" + getTitle()
                + ", subtitle=" + getSubtitle()
                + ", showBottomNavigation=" + getShowBottomNavigation()
                + ", fragmentResult=" + getFragmentResult()
                + "}";
    }

    /**
     * Sets only fragmentResult, header and type. title, subtitle and showBottomNavigation stay
     * absent and read as null, null and true.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder() {
        }

        public FailureControllerArgs build() {
            FailureControllerArgs result = new FailureControllerArgs(arguments);
            return result;
        }

        public Builder setFragmentResult(boolean fragmentResult) {
            this.arguments.put("fragmentResult", fragmentResult);
            return this;
        }

        public Builder setHeader(String header) {
            this.arguments.put("header", header);
            return this;
        }

        public Builder setType(FailureType type) {
            // A built instance therefore never holds a null type; getType can return null only
            // when setType was never called.
            if (type == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("type", type);
            return this;
        }
    }
}
