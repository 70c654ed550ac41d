package app.checkout

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the checkout page (ShopFragment): "pageSelection", whether the user has a payment card, which picks
 * the page header. Required, with no default.
 */
data class CheckoutArgs(val pageSelection: Boolean) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putBoolean("pageSelection", pageSelection) }

    class CheckoutArgsBuilder(private var pageSelection: Boolean) {

        fun setPageSelection(pageSelection: Boolean): CheckoutArgsBuilder = apply { this.pageSelection = pageSelection }

        fun build(): CheckoutArgs = CheckoutArgs(pageSelection)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CheckoutArgs {
            bundle.classLoader = CheckoutArgs::class.java.classLoader
            require(bundle.containsKey("pageSelection")) {
                "Required argument \"pageSelection\" is missing and does not have an android:defaultValue"
            }
            return CheckoutArgs(bundle.getBoolean("pageSelection"))
        }
    }
}
