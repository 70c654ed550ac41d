/*
 * Decides whether the device looks rooted by running nine RootBeer checks, giving each positive
 * result the weight of its RootIndicator entry and comparing the sum with 4. Library logging is
 * turned off, while every check result and the score are written to Timber.
 */
package lt.telrimex.app

import timber.log.Timber
import android.content.Context
import com.scottyab.rootbeer.RootBeer

object RootDetector {
    fun isDeviceRooted(context: Context): Boolean {
        return RootBeer(context).run {
            setLogging(false)
            // The threshold needs at least two findings, since the highest single weight is 3. For
            // example, management apps (3) plus su binary (1) gives 4 and counts as rooted, while
            // su exists (2) alone gives 2 and does not.
            calculateRootScore(
                detectRootManagementApps(),
                detectRootCloakingApps(),
                checkForRootNative(),
                checkForSuBinary(),
                checkSuExists(),
                checkForRWPaths(),
                checkForDangerousProps(),
                checkForBusyBoxBinary(),
                checkForMagiskBinary(),
            ) >= 4
        }
    }

    private fun calculateRootScore(
        rootManagementApps: Boolean,
        rootCloakingApps: Boolean,
        rootNative: Boolean,
        suBinary: Boolean,
        suExists: Boolean,
        rwPaths: Boolean,
        dangerousProps: Boolean,
        busyboxBinary: Boolean,
        magiskBinary: Boolean,
    ): Int {
        Timber.i(
            "rootManagementApps: %b, rootCloakingApps: %b, rootNative: %b, suBinary: %b, suExists: %b, rwPaths: %b, dangerousProps: %b, busyboxBinary: %b magiskBinary: %b",
            rootManagementApps,
            rootCloakingApps,
            rootNative,
            suBinary,
            suExists,
            rwPaths,
            dangerousProps,
            busyboxBinary,
            magiskBinary
        )
        // Sums the weights of the true flags, so the score ranges from 0 to 16, the total of all
        // weights.
        var score = 0
        score += if (rootManagementApps) RootIndicator.ROOT_MANAGEMENT_APPS.weight else 0
        score += if (rootCloakingApps) RootIndicator.ROOT_CLOAKING_APPS.weight else 0
        score += if (rootNative) RootIndicator.ROOT_NATIVE.weight else 0
        score += if (suBinary) RootIndicator.SU_BINARY.weight else 0
        score += if (suExists) RootIndicator.SU_EXISTS.weight else 0
        score += if (rwPaths) RootIndicator.RW_PATHS.weight else 0
        score += if (dangerousProps) RootIndicator.DANGEROUS_PROPS.weight else 0
        score += if (busyboxBinary) RootIndicator.BUSYBOX_BINARY.weight else 0
        score += if (magiskBinary) RootIndicator.MAGISK_BINARY.weight else 0
        Timber.i("Calculated Root Score: $score")
        return score
    }

    /**
     * These weights feed calculateRootScore; changing one shifts which combinations reach the
     * threshold of 4 in isDeviceRooted.
     */
    enum class RootIndicator(val weight: Int) {
        ROOT_MANAGEMENT_APPS(3),
        ROOT_CLOAKING_APPS(2),
        ROOT_NATIVE(1),
        SU_BINARY(1),
        SU_EXISTS(2),
        RW_PATHS(2),
        DANGEROUS_PROPS(2),
        BUSYBOX_BINARY(1),
        MAGISK_BINARY(2),
    }
}
