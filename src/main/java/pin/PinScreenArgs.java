/*
 * Holds the PIN screen's navigation arguments in one untyped map keyed by argument name, filled
 * either by fromBundle from a navigation Bundle or by the Builder in code. The getters cast the
 * map entries back to their types, and toBundle writes them out again so that the next fromBundle
 * reads the same values. equals and hashCode compare the three arguments by value, so two
 * instances read from the same bundle are equal.
 */
package pin;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.aciu.features.pin.PinScreenType;
import lt.telrimex.aciu.features.shop.v2.ShopTransactionDomain;

/**
 * Navigation arguments for the PIN screen: the required non-null "type", and for the SHOP type the
 * optional "shopTransactionDomain" and "shopReference", both null by default.
 */
public class PinScreenArgs implements NavArgs {
  /**
   * Keys are the argument names; after fromBundle all three are present, while a Builder-made
   * instance holds only "type", so the optional getters return null in either case.
   */
  private final HashMap arguments = new HashMap();

  private PinScreenArgs() {
  }

  @SuppressWarnings("unchecked")
  private PinScreenArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static PinScreenArgs fromBundle(Bundle bundle) {
    PinScreenArgs __result = new PinScreenArgs();
    // The class loader must be set before reading, so the bundle can unmarshal PinScreenType and
    // ShopTransactionDomain.
    bundle.setClassLoader(PinScreenArgs.class.getClassLoader());
    if (bundle.containsKey("type")) {
      PinScreenType type;
      // Tests the declared class, not the stored value, so for PinScreenType the same branch is
      // taken on every call.
      if (Parcelable.class.isAssignableFrom(PinScreenType.class)
          || Serializable.class.isAssignableFrom(PinScreenType.class)) {
        type = (PinScreenType) bundle.get("type");
      } else {
        throw new UnsupportedOperationException(PinScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A "type" key that is present with a null value is rejected just like a missing key.
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("type", type);
    } else {
      throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
    }
    // Unlike "type", an absent key is not an error: the else branch stores null, so the key is in
    // the map either way.
    if (bundle.containsKey("shopTransactionDomain")) {
      ShopTransactionDomain shopTransactionDomain;
      if (Parcelable.class.isAssignableFrom(ShopTransactionDomain.class)
          || Serializable.class.isAssignableFrom(ShopTransactionDomain.class)) {
        shopTransactionDomain = (ShopTransactionDomain) bundle.get("shopTransactionDomain");
      } else {
        throw new UnsupportedOperationException(ShopTransactionDomain.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A present key with a null value is stored as null without complaint, unlike "type".
      __result.arguments.put("shopTransactionDomain", shopTransactionDomain);
    } else {
      __result.arguments.put("shopTransactionDomain", null);
    }
    // getString gives null for a null or non-String value; the explicit null in the else branch
    // keeps the key in the map, which equals checks.
    if (bundle.containsKey("shopReference")) {
      String shopReference = bundle.getString("shopReference");
      __result.arguments.put("shopReference", shopReference);
    } else {
      __result.arguments.put("shopReference", null);
    }
    return __result;
  }

  public PinScreenType getType() {
    return (PinScreenType) arguments.get("type");
  }

  public ShopTransactionDomain getShopTransactionDomain() {
    return (ShopTransactionDomain) arguments.get("shopTransactionDomain");
  }

  public String getShopReference() {
    return (String) arguments.get("shopReference");
  }

  /**
   * Keys never set on the Builder are written with their null defaults.
   */
  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("type")) {
      PinScreenType type = (PinScreenType) arguments.get("type");
      // A null value goes through putParcelable so the key is still written;
      // Parcelable.class.cast(null) returns null instead of throwing.
      if (Parcelable.class.isAssignableFrom(PinScreenType.class) || type == null) {
        __result.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
      } else if (Serializable.class.isAssignableFrom(PinScreenType.class)) {
        __result.putSerializable("type", (Serializable) Serializable.class.cast(type));
      } else {
        throw new UnsupportedOperationException(PinScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("shopTransactionDomain")) {
      ShopTransactionDomain shopTransactionDomain = (ShopTransactionDomain) arguments.get("shopTransactionDomain");
      if (Parcelable.class.isAssignableFrom(ShopTransactionDomain.class) || shopTransactionDomain == null) {
        __result.putParcelable("shopTransactionDomain", (Parcelable) Parcelable.class.cast(shopTransactionDomain));
      } else if (Serializable.class.isAssignableFrom(ShopTransactionDomain.class)) {
        __result.putSerializable("shopTransactionDomain", (Serializable) Serializable.class.cast(shopTransactionDomain));
      } else {
        throw new UnsupportedOperationException(ShopTransactionDomain.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putParcelable("shopTransactionDomain", null);
    }
    if (arguments.containsKey("shopReference")) {
      __result.putString("shopReference", (String) arguments.get("shopReference"));
    } else {
      __result.putString("shopReference", null);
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
    PinScreenArgs that = (PinScreenArgs) object;
    // Key presence is compared as well as value, so an instance from the Builder, which holds only
    // "type", does not equal one read by fromBundle, which always holds all three keys, even when
    // every getter returns the same values.
    if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
      return false;
    }
    // Null-safe comparison: equal when both are null or when equals holds; the same pattern
    // follows for the other two arguments.
    if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
      return false;
    }
    if (arguments.containsKey("shopTransactionDomain") != that.arguments.containsKey("shopTransactionDomain")) {
      return false;
    }
    if (getShopTransactionDomain() != null ? !getShopTransactionDomain().equals(that.getShopTransactionDomain()) : that.getShopTransactionDomain() != null) {
      return false;
    }
    if (arguments.containsKey("shopReference") != that.arguments.containsKey("shopReference")) {
      return false;
    }
    if (getShopReference() != null ? !getShopReference().equals(that.getShopReference()) : that.getShopReference() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Seed 1, then each step multiplies by 31 and adds the argument's hash, with 0 for null. For
    // example, hashes 7, 0 and 0 give ((31 + 7) * 31) * 31 = 36518.
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    result = 31 * result + (getShopTransactionDomain() != null ? getShopTransactionDomain().hashCode() : 0);
    result = 31 * result + (getShopReference() != null ? getShopReference().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the getters' values, so a missing optional key and a stored null both show as "null".
    return "PinScreenArgs{"
        + "type=" + getType()
        + ", shopTransactionDomain=" + getShopTransactionDomain()
        + ", shopReference=" + getShopReference()
        + "}";
  }

  public static final class Builder {
    /**
     * Holds only the keys given to it; this Builder has no setter for the two optional arguments,
     * so built args always lack them.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Enforces the same non-null rule as fromBundle, so getType on built args never returns null.
     */
    @SuppressWarnings("unchecked")
    public Builder(PinScreenType type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
    }

    public PinScreenArgs build() {
      // The map is copied into the new instance, so args built earlier are not changed later.
      PinScreenArgs result = new PinScreenArgs(arguments);
      return result;
    }
  }
}
