/*
 * Drives a biometrics settings section. refresh pushes the stored preference and the device's
 * biometric availability to the attached view, and setBiometricsEnabled writes the user's choice
 * back to that same preference.
 */
package biometrics

import app.auth2.PreferencesStore
import app.injection.BasePresenter
import app.network.ErrorMessageResolver
import app.biometrics.BiometricsUtils

class BiometricsPresenter(
    errorHandler: ErrorMessageResolver,
    private val biometricsUtils: BiometricsUtils,
    private val appSharedPreferences: PreferencesStore,
) : BasePresenter<BiometricsView>(errorHandler) {

    fun refresh() {
        // The safe calls make refresh do nothing when no view is attached.
        view?.setSwitchChecked(appSharedPreferences.useBiometrics)
        view?.setBiometricsVisible(biometricsUtils.isBiometricsAvailable())
        view?.setSectionVisible(true)
    }

    fun setBiometricsEnabled(isEnabled: Boolean) {
        appSharedPreferences.useBiometrics = isEnabled
    }
}
