package app.shop.qr;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Arguments of the till QR screen (ShopQrController): isCheckout, false unless given, says the screen is the
 * Scan &amp; Go checkout rather than the shop's QR screen.
 */
public class ShopQrArgs implements NavArgs {
    private final boolean isCheckout;

    private ShopQrArgs(boolean isCheckout) {
        this.isCheckout = isCheckout;
    }

    @NonNull
    public static ShopQrArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(ShopQrArgs.class.getClassLoader());
        return new ShopQrArgs(bundle.getBoolean("isCheckout", false));
    }

    public boolean isCheckout() {
        return isCheckout;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCheckout", isCheckout);
        return bundle;
    }
}
