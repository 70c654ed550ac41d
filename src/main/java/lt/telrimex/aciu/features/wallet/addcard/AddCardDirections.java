package lt.telrimex.aciu.features.wallet.addcard;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import lt.telrimex.app.R;

/**
 * Navigation actions out of the add-card screen: to card entry (carrying whether a stored card is being
 * replaced) and to the card help page (carrying its url).
 */
public class AddCardDirections {

    private AddCardDirections() {
    }

    /** To card entry; isFromWallet is true when the user came from the wallet to replace the stored card. */
    @NonNull
    public static NavDirections actionWalletAddCardToEnterCard(boolean isFromWallet) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("isFromWallet", isFromWallet);
        return new Action(R.id.actionWalletAddCardToEnterCard, arguments);
    }

    /** To the card help page at url; a null url throws. */
    @NonNull
    public static NavDirections actionWalletAddCardToWalletCardHelpViewController(@NonNull String url) {
        if (url == null) {
            throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
        }
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        return new Action(R.id.actionWalletAddCardToWalletCardHelpViewController, arguments);
    }

    private static final class Action implements NavDirections {
        private final int actionId;
        private final Bundle arguments;

        Action(int actionId, Bundle arguments) {
            this.actionId = actionId;
            this.arguments = arguments;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            return arguments;
        }
    }
}
