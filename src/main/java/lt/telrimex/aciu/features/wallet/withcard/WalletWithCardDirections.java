/*
 * Builds the navigation requests that the wallet-with-card screen can issue. Each of the four
 * static factories returns a NavDirections that pairs one action id from R.id with the arguments
 * its destination expects. The three nested classes keep their arguments in a private HashMap,
 * which a private constructor fills, and turn it into a new Bundle on every getArguments call. The
 * purchase-history action carries no arguments and uses the library's ActionOnlyNavDirections.
 * Required arguments are checked in the constructors, so a bad value fails when the direction is
 * built rather than when navigation runs.
 */
package lt.telrimex.aciu.features.wallet.withcard;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.result.success.SuccessDataHolder;

public class WalletWithCardDirections {

    /**
     * Navigation to the help screen, carrying one required String argument under the key "url".
     */
    public static class ToWalletCardHelpAction implements NavDirections {
        /**
         * Keyed by argument name and written only by the constructor, so after construction it
         * holds exactly the "url" entry.
         */
        private final HashMap arguments;

        @Override
        public int getActionId() {
            return R.id.actionWalletWithCardToWalletWithCardHelpViewController;
        }

        public String getUrl() {
            return (String) arguments.get("url");
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Copies only keys that were set; for this class the constructor guarantees that "url"
            // is set.
            if (arguments.containsKey("url")) {
                bundle.putString("url", (String) arguments.get("url"));
            }
            return bundle;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null && getClass() == obj.getClass()) {
                ToWalletCardHelpAction toWalletCardHelpAction = (ToWalletCardHelpAction) obj;
                // Two directions are equal only when they agree on whether url was set, on its
                // value (compared null-safely) and on the action id.
                if (arguments.containsKey("url") != toWalletCardHelpAction.arguments.containsKey("url")) {
                    return false;
                }
                if (getUrl() == null ? toWalletCardHelpAction.getUrl() == null : getUrl().equals(toWalletCardHelpAction.getUrl())) {
                    return getActionId() == toWalletCardHelpAction.getActionId();
                }
                return false;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Mixes the same fields as equals with factor 31; with a null url, for example, the
            // result is (31 + 0) * 31 + actionId = 961 + actionId.
            return ((31 + (getUrl() != null ? getUrl().hashCode() : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionWalletWithCardToWalletCardHelpViewController(actionId=" + getActionId() + "){url=" + getUrl() + "}";
        }

        /**
         * Private, so instances come only from the outer factory; a null url throws
         * IllegalArgumentException instead of producing a direction with no url.
         */
        private ToWalletCardHelpAction(String url) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            if (url != null) {
                hashMap.put("url", url);
                return;
            }
            throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
        }
    }

    /**
     * Navigation to the success screen, carrying a required SuccessDataHolder under the key
     * "data".
     */
    public static class ToSuccessAction implements NavDirections {
        private final HashMap arguments;

        @Override
        public int getActionId() {
            return R.id.actionWalletWithCardToSuccess;
        }

        public SuccessDataHolder getData() {
            return (SuccessDataHolder) arguments.get("data");
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (arguments.containsKey("data")) {
                SuccessDataHolder successDataHolder = (SuccessDataHolder) arguments.get("data");
                // Chooses the Bundle method from the declared class SuccessDataHolder, not from
                // the runtime object: Parcelable is tried first, then Serializable. A null value
                // also takes the Parcelable path, where casting null succeeds and null is stored.
                if (Parcelable.class.isAssignableFrom(SuccessDataHolder.class) || successDataHolder == null) {
                    bundle.putParcelable("data", (Parcelable) Parcelable.class.cast(successDataHolder));
                } else if (Serializable.class.isAssignableFrom(SuccessDataHolder.class)) {
                    bundle.putSerializable("data", (Serializable) Serializable.class.cast(successDataHolder));
                } else {
                    // Reached only when SuccessDataHolder implements neither interface, so the
                    // failure appears at the first getArguments call.
                    throw new UnsupportedOperationException(SuccessDataHolder.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return bundle;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null && getClass() == obj.getClass()) {
                ToSuccessAction toSuccessAction = (ToSuccessAction) obj;
                if (arguments.containsKey("data") != toSuccessAction.arguments.containsKey("data")) {
                    return false;
                }
                // Value comparison is delegated to SuccessDataHolder.equals, and a null on both
                // sides counts as equal.
                if (getData() == null ? toSuccessAction.getData() == null : getData().equals(toSuccessAction.getData())) {
                    return getActionId() == toSuccessAction.getActionId();
                }
                return false;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return ((31 + (getData() != null ? getData().hashCode() : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionWalletWithCardToSuccess(actionId=" + getActionId() + "){data=" + getData() + "}";
        }

        /**
         * Rejects a null holder with IllegalArgumentException, so getData on a factory-built
         * instance does not return null.
         */
        private ToSuccessAction(SuccessDataHolder successDataHolder) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            if (successDataHolder != null) {
                hashMap.put("data", successDataHolder);
                return;
            }
            throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
        }
    }

    /**
     * Navigation to the add-card screen with an optional boolean "change_card" argument that
     * defaults to false.
     */
    public static class ToAddCardAction implements NavDirections {
        private final HashMap arguments;

        @Override
        public int getActionId() {
            return R.id.actionWalletWithCardToAddCard;
        }

        public boolean getChangeCard() {
            // Boolean.TRUE.equals turns both a missing key and a stored false into false, avoiding
            // a NullPointerException from unboxing.
            return Boolean.TRUE.equals(arguments.get("change_card"));
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // The bundle always contains "change_card": the stored value if there is one,
            // otherwise false, so the destination never has to handle a missing key.
            if (arguments.containsKey("change_card")) {
                bundle.putBoolean("change_card", ((Boolean) arguments.get("change_card")).booleanValue());
            } else {
                bundle.putBoolean("change_card", false);
            }
            return bundle;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null && getClass() == obj.getClass()) {
                ToAddCardAction toAddCardAction = (ToAddCardAction) obj;
                // Because key presence is compared as well as the value, a direction holding an
                // explicit false differs from one with no entry, even though both report false.
                return arguments.containsKey("change_card") == toAddCardAction.arguments.containsKey("change_card") && getChangeCard() == toAddCardAction.getChangeCard() && getActionId() == toAddCardAction.getActionId();
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // A true flag contributes 1 and false contributes 0; false gives 31 * 31 + actionId =
            // 961 + actionId, the same as an absent entry.
            return ((31 + (getChangeCard() ? 1 : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionWalletWithCardToAddCard(actionId=" + getActionId() + "){changeCard=" + getChangeCard() + "}";
        }

        /**
         * Starts with an empty map, so getChangeCard reports false.
         */
        private ToAddCardAction() {
            this.arguments = new HashMap();
        }
    }

    /**
     * No-argument destination; the library object supplies an empty argument Bundle.
     */
    public static NavDirections actionWalletWithCardToPurchaseHistory() {
        return new ActionOnlyNavDirections(R.id.actionWalletWithCardToPurchaseHistory);
    }

    public static ToAddCardAction actionWalletWithCardToAddCard() {
        return new ToAddCardAction();
    }

    public static ToSuccessAction actionWalletWithCardToSuccess(SuccessDataHolder successDataHolder) {
        return new ToSuccessAction(successDataHolder);
    }

    /**
     * A null url throws IllegalArgumentException from the action's constructor.
     */
    public static ToWalletCardHelpAction actionWalletWithCardToWalletWithCardHelpViewController(String url) {
        return new ToWalletCardHelpAction(url);
    }
}
