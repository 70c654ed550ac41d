/*
 * Carries the terms screen's window type through a Bundle under the key "type": toBundle writes it
 * as a Serializable, and fromBundle reads it back and throws if it is absent.
 */
package lt.telrimex.aciu.features.terms

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the terms and conditions screen: which rules it shows.
 */
data class TermsAndConditionsControllerArgs(val type: TermsAndConditionsController.TermsWindowType) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putSerializable("type", type) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TermsAndConditionsControllerArgs {
            // Gives the bundle this class's loader, so the app's type can be resolved when it is
            // read.
            bundle.classLoader = TermsAndConditionsControllerArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val type = bundle.getSerializable("type") as TermsAndConditionsController.TermsWindowType?
                ?: throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            return TermsAndConditionsControllerArgs(type)
        }
    }
}
