/*
 * Carries the contacts screen's one string argument between navigation and code. fromBundle reads
 * and checks it from a Bundle, Builder makes it from a value, and toBundle writes it back under
 * the same "type" key. Both ways in reject a missing or null value, so every instance they produce
 * holds a non-null "type".
 */
package contacts;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments for the contacts screen. The only key is "type", a required non-null string
 * naming the flow that opened it: "onboarding" or "blocking".
 */
public class ContactsArgs implements NavArgs {
  /**
   * Raw map from key to value, and getType casts the stored entry back to String.
   */
  private final HashMap arguments = new HashMap();

  private ContactsArgs() {
  }

  @SuppressWarnings("unchecked")
  private ContactsArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ContactsArgs fromBundle(Bundle bundle) {
    ContactsArgs __result = new ContactsArgs();
    // Sets the class loader before any value is read from the bundle.
    bundle.setClassLoader(ContactsArgs.class.getClassLoader());
    if (bundle.containsKey("type")) {
      String type;
      type = bundle.getString("type");
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("type", type);
    } else {
      // A bundle without "type" fails here at once rather than giving an instance with no value.
      throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public String getType() {
    return (String) arguments.get("type");
  }

  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("type")) {
      __result.putString("type", (String) arguments.get("type"));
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
    ContactsArgs that = (ContactsArgs) object;
    // Two instances differ when only one of them holds the key, even if both would report a null
    // type.
    if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
      return false;
    }
    return getType() == null ? that.getType() == null : getType().equals(that.getType());
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Gives 31 plus the hash of the type, or 31 when the type is null.
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ContactsArgs{"
        + "type=" + getType()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(String type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
    }

    public ContactsArgs build() {
      // Each call copies the builder's map into a new instance.
      ContactsArgs result = new ContactsArgs(arguments);
      return result;
    }
  }
}
