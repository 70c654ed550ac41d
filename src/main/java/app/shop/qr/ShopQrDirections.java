package app.shop.qr;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import lt.telrimex.app.R;

/**
 * Where the till QR screen goes: to the Scan &amp; Go terms, which answer through the "terms_request" result.
 */
public class ShopQrDirections {
    private ShopQrDirections() {
    }

    @NonNull
    public static NavDirections actionQrToSgTerms() {
        return new ActionOnlyNavDirections(R.id.actionQrToSgTerms);
    }
}
