/*
 * Converts the web screen's required url between a navigation Bundle and a typed object:
 * fromBundle reads and checks it, and toBundle writes it back under the same key, so a round trip
 * keeps the url.
 */
package navargs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Arguments of the web page screen: the page to open, put under "url" by DiscountsDirections.ToWebScreenAction.
 */
public class WebControllerArgs implements NavArgs {
    private final String url;

    private WebControllerArgs(@NonNull String url) {
        this.url = url;
    }

    @NonNull
    public static WebControllerArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(WebControllerArgs.class.getClassLoader());
        String url = bundle.getString("url");
        // getString returns null for a missing key, a null value or a non-String value, so all
        // three end here.
        if (url == null) {
            throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:nullable=\"true\" value.");
        }
        return new WebControllerArgs(url);
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        return bundle;
    }
}
