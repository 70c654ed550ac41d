/*
 * Converts the screen's arguments between a Bundle and typed fields: fromBundle validates and
 * reads them, and toBundle writes them back under the same keys, so a round trip keeps all three
 * values.
 */
package lt.telrimex.aciu.features.password.code;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

/**
 * Navigation arguments of the code-source choice screen: the user's "email" and "phoneNo" (either may be null)
 * and the required screen "type".
 */
public class CodeSendViewControllerArgs implements NavArgs {
  private final String email;

  private final String phoneNo;

  private final CodeSendViewController.ScreenType type;

  private CodeSendViewControllerArgs(String email, String phoneNo, CodeSendViewController.ScreenType type) {
    this.email = email;
    this.phoneNo = phoneNo;
    this.type = type;
  }

  @NonNull
  public static CodeSendViewControllerArgs fromBundle(@NonNull Bundle bundle) {
    // Setting the class loader first lets the serialized ScreenType be read back when the bundle
    // was parceled.
    bundle.setClassLoader(CodeSendViewControllerArgs.class.getClassLoader());
    // A missing key and a present null both throw, so getType can promise non-null; email and
    // phoneNo simply come back null when absent.
    if (!bundle.containsKey("type")) {
      throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
    }
    CodeSendViewController.ScreenType type = (CodeSendViewController.ScreenType) bundle.get("type");
    if (type == null) {
      throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
    }
    return new CodeSendViewControllerArgs(bundle.getString("email"), bundle.getString("phoneNo"), type);
  }

  @Nullable
  public String getEmail() {
    return email;
  }

  @Nullable
  public String getPhoneNo() {
    return phoneNo;
  }

  @NonNull
  public CodeSendViewController.ScreenType getType() {
    return type;
  }

  @NonNull
  public Bundle toBundle() {
    Bundle result = new Bundle();
    result.putString("email", email);
    result.putString("phoneNo", phoneNo);
    // Stored as Serializable, matching the cast in fromBundle.
    result.putSerializable("type", type);
    return result;
  }
}
