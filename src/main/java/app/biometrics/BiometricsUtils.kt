package app.biometrics

import android.app.Application
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Build

/**
 * Tells whether the device has biometric hardware and whether it can be used for login now.
 */
class BiometricsUtils(private val application: Application) {

    /**
     * True only when biometric hardware is present and usable with at least one enrolled
     * biometric, so a biometric login can actually be started.
     */
    fun isAvailable(): Boolean {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->
                canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
            else -> fingerprintManager()?.let {
                guarded { it.isHardwareDetected && it.hasEnrolledFingerprints() }
            } ?: false
        }
    }

    /**
     * True when the device supports biometrics at all, even if none is enrolled yet or the
     * hardware is busy at the moment.
     */
    fun isBiometricsAvailable(): Boolean {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> when (canAuthenticate()) {
                BiometricManager.BIOMETRIC_SUCCESS,
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED,
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> true
                else -> false
            }
            else -> fingerprintManager()?.let { guarded { it.isHardwareDetected } } ?: false
        }
    }

    /**
     * Strong (class 3) biometrics on API 30+, the platform default before that. A missing
     * service or a refused permission reads as no hardware.
     */
    @Suppress("DEPRECATION")
    private fun canAuthenticate(): Int {
        val manager = application.getSystemService(BiometricManager::class.java)
            ?: return BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            } else {
                manager.canAuthenticate()
            }
        } catch (e: SecurityException) {
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
        }
    }

    @Suppress("DEPRECATION")
    private fun fingerprintManager(): FingerprintManager? =
        application.getSystemService(Context.FINGERPRINT_SERVICE) as? FingerprintManager

    private inline fun guarded(block: () -> Boolean): Boolean =
        try {
            block()
        } catch (e: SecurityException) {
            false
        }
}
