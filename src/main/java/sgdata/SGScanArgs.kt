package sgdata

import android.os.Bundle
import androidx.navigation.NavArgs
import lt.telrimex.aciu.features.sg.scan.SGScanType

/**
 * Arguments of the Scan & Go scanner screen: whether scans add to or remove from the cart ("sgScanType", put by
 * SgScanContract into the scanner activity's intent, whose extras start its graph).
 */
data class SGScanArgs(val sgScanType: SGScanType) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putSerializable("sgScanType", sgScanType) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SGScanArgs {
            bundle.classLoader = SGScanArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val type = bundle.getSerializable("sgScanType") as? SGScanType
                ?: throw IllegalArgumentException("Required argument \"sgScanType\" is missing and does not have an android:defaultValue")
            return SGScanArgs(type)
        }
    }
}
