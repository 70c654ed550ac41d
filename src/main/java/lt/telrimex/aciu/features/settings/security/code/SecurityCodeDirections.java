/*
 * Describes the single navigation action from the security-code settings screen to PIN editing,
 * carrying a PinScreenType. The static factory builds the action, and the navigation library reads
 * its resource id and a Bundle built from the stored argument. Equality and hashing cover both the
 * argument and the action id.
 */
package lt.telrimex.aciu.features.settings.security.code;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.pin.edit.PinScreenType;

public class SecurityCodeDirections {
      /**
       * A null type makes the constructor throw IllegalArgumentException.
       */
      public static SecurityCodeToPinEdit actionToPinEdit(PinScreenType type) {
          return new SecurityCodeToPinEdit(type);
      }

  public static class SecurityCodeToPinEdit implements NavDirections {
          /**
           * Holds only the "type" key, which the constructor always sets.
           */
          private final HashMap arguments = new HashMap();

          private SecurityCodeToPinEdit(PinScreenType type) {
              if (type == null) {
                  throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
              }
              this.arguments.put("type", type);
          }

          @Override
          @SuppressWarnings("unchecked")
          public Bundle getArguments() {
              Bundle __result = new Bundle();
              if (arguments.containsKey("type")) {
                  PinScreenType type = (PinScreenType) arguments.get("type");
                  // Decided by PinScreenType's declared class: Parcelable wins, otherwise
                  // Serializable (any enum qualifies). A class that is neither makes getArguments
                  // throw.
                  if (Parcelable.class.isAssignableFrom(PinScreenType.class) || type == null) {
                      __result.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
                  } else if (Serializable.class.isAssignableFrom(PinScreenType.class)) {
                      __result.putSerializable("type", (Serializable) Serializable.class.cast(type));
                  } else {
                      throw new UnsupportedOperationException(PinScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                  }
              }
              return __result;
          }

          @Override
          public int getActionId() {
              return R.id.actionSecurityCodeToPinEdit;
          }

          @SuppressWarnings("unchecked")
          public PinScreenType getType() {
              return (PinScreenType) arguments.get("type");
          }

          @Override
          public boolean equals(Object object) {
              if (this == object) {
                  return true;
              }
              if (object == null || getClass() != object.getClass()) {
                  return false;
              }
              SecurityCodeToPinEdit that = (SecurityCodeToPinEdit) object;
              // A missing key and a key mapped to null differ here, even though getType returns
              // null for both.
              if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
                  return false;
              }
              if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
                  return false;
              }
              if (getActionId() != that.getActionId()) {
                  return false;
              }
              return true;
          }

          @Override
          public int hashCode() {
              int result = 1;
              // For type hash t and action id a, the result is (31 + t)·31 + a = 961 + 31·t + a,
              // with int overflow wrapping; a null type counts as 0.
              result = 31 * result + ((getType() != null ? getType().hashCode() : 0));
              result = 31 * result + getActionId();
              return result;
          }

          @Override
          public String toString() {
              // Produces SecurityCodeToPinEdit(actionId=<id>){type=...}.
              return "SecurityCodeToPinEdit(actionId=" + getActionId() + "){"
                      + "type=" + getType()
                      + "}";
          }
      }
  }
