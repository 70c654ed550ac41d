/*
 * Builds the two navigation actions that leave the deposits QR screen: one carries a
 * DepositsTermsType and the other a barcode string. Each static factory calls a private
 * constructor that rejects null and stores the value in a per-instance HashMap under a fixed key.
 * A navigation controller then reads getActionId for the route and getArguments for a fresh Bundle
 * built from that map. equals and hashCode compare the stored value plus the action id, so two
 * actions built from equal arguments are interchangeable.
 */
package lt.telrimex.aciu.features.deposits.qr;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.app.R;

public class DepositsQrDirections {
  public static ToDepositsTermsAction actionDepositsQRControllerToDepositsTermsController(
      DepositsTermsType depositsTermsType) {
    return new ToDepositsTermsAction(depositsTermsType);
  }

  public static ToAddingMoneyAction actionDepositsQRControllerToAddingMoneyController(
      String barcode) {
    return new ToAddingMoneyAction(barcode);
  }

  public static class ToDepositsTermsAction implements NavDirections {
    /**
     * Raw map keyed by argument name; only the constructor writes to it, so after a successful
     * construction it holds the single non-null entry.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToDepositsTermsAction(DepositsTermsType depositsTermsType) {
      if (depositsTermsType == null) {
        throw new IllegalArgumentException("Argument \"depositsTermsType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("depositsTermsType", depositsTermsType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is built on every call, so a caller that changes it does not alter this
      // action's stored argument.
      Bundle __outBundle = new Bundle();
      // The class of the type, not the value, picks the Bundle method: a Parcelable type goes
      // through putParcelable, otherwise a Serializable one through putSerializable. A type that
      // is neither throws UnsupportedOperationException only when getArguments runs, not when the
      // action is built. A null value also takes the putParcelable branch, since casting null
      // succeeds for any type.
      if (arguments.containsKey("depositsTermsType")) {
        DepositsTermsType depositsTermsType = (DepositsTermsType) arguments.get("depositsTermsType");
        if (Parcelable.class.isAssignableFrom(DepositsTermsType.class) || depositsTermsType == null) {
          __outBundle.putParcelable("depositsTermsType", (Parcelable) Parcelable.class.cast(depositsTermsType));
        } else if (Serializable.class.isAssignableFrom(DepositsTermsType.class)) {
          __outBundle.putSerializable("depositsTermsType", (Serializable) Serializable.class.cast(depositsTermsType));
        } else {
          throw new UnsupportedOperationException(DepositsTermsType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_depositsQRController_to_depositsTermsController;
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
      ToDepositsTermsAction that = (ToDepositsTermsAction) object;
      // Key presence is compared before the values, so an action holding null under the key would
      // not equal one lacking the key; the constructor stores the key whenever it returns
      // normally.
      if (arguments.containsKey("depositsTermsType") != that.arguments.containsKey("depositsTermsType")) {
        return false;
      }
      if (getDepositsTermsType() != null ? !getDepositsTermsType().equals(that.getDepositsTermsType()) : that.getDepositsTermsType() != null) {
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
      // Starting from 1, each step multiplies by 31 and adds one part: with type hash t and action
      // id a the result is 31 * (31 + t) + a = 961 + 31t + a, wrapping on int overflow.
      result = 31 * result + (getDepositsTermsType() != null ? getDepositsTermsType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDepositsQRControllerToDepositsTermsController(actionId=" + getActionId() + "){"
          + "depositsTermsType=" + getDepositsTermsType()
          + "}";
    }
  }

  public static class ToAddingMoneyAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToAddingMoneyAction(String barcode) {
      if (barcode == null) {
        throw new IllegalArgumentException("Argument \"barcode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("barcode", barcode);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("barcode")) {
        String barcode = (String) arguments.get("barcode");
        // Bundle stores String directly, so no Parcelable or Serializable dispatch is needed here
        // as it is for the terms type.
        __outBundle.putString("barcode", barcode);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_depositsQRController_to_addingMoneyController;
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
      ToAddingMoneyAction that = (ToAddingMoneyAction) object;
      if (arguments.containsKey("barcode") != that.arguments.containsKey("barcode")) {
        return false;
      }
      if (getBarcode() != null ? !getBarcode().equals(that.getBarcode()) : that.getBarcode() != null) {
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
      result = 31 * result + (getBarcode() != null ? getBarcode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDepositsQRControllerToAddingMoneyController(actionId=" + getActionId() + "){"
          + "barcode=" + getBarcode()
          + "}";
    }
  }
}
