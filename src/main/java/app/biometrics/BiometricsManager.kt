package app.biometrics

import android.app.Application
import app.auth2.PreferencesStore

/**
 * Decides whether biometric login is on: the user's stored choice counts only while the device
 * can actually use biometrics.
 */
class BiometricsManager(
    application: Application,
    private val preferences: PreferencesStore,
    private val biometricsUtils: BiometricsUtils
) {

    fun isAvailable(): Boolean = biometricsUtils.isAvailable()

    fun isEnabled(): Boolean = preferences.useBiometrics && biometricsUtils.isAvailable()
}
