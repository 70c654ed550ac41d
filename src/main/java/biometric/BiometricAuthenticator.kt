/*
 * Wraps the platform BiometricPrompt in a Single and exposes, through BiometricsManager, whether
 * biometrics are available and enabled. authenticate shows the prompt with the context's main
 * executor. It maps the prompt's success to true and its errors to a BiometricException typed
 * CANCELED or FAILED. Disposing the Single cancels the prompt through its CancellationSignal.
 */
package biometric

import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal
import androidx.fragment.app.Fragment
import app.biometrics.BiometricsManager
import io.reactivex.rxjava3.core.Single
import lt.telrimex.app.R

/** Biometric prompt for the PIN screens, over the device check and the user's stored choice. */
class BiometricAuthenticator(private val biometricsManager: BiometricsManager) {

    /**
     * Both flags are read from the manager on each access, not cached.
     */
    val isBiometricAvailable: Boolean
        get() = biometricsManager.isAvailable()

    val isBiometricEnabled: Boolean
        get() = biometricsManager.isEnabled()

    /**
     * Shows the system prompt; emits true on success. A dismissed prompt, a lockout or missing
     * hardware fails with CANCELED (the last two with an error text), other errors with FAILED.
     */
    fun authenticate(fragment: Fragment): Single<Boolean> = Single.create { emitter ->
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !isBiometricAvailable) {
            // Devices below Android P, or without available biometrics, fail at once with CANCELED
            // plus an error text, so no prompt is built.
            emitter.onError(BiometricException(BiometricErrorType.CANCELED, R.string.biometricError))
            return@create
        }
        val context = fragment.requireContext()
        // getMainExecutor needs API 28, which the check above ensures; the button and the auth
        // callbacks therefore run on the main thread.
        val executor = context.mainExecutor
        val cancellation = CancellationSignal()
        val prompt = BiometricPrompt.Builder(context)
            .setTitle(context.getString(R.string.biometricDialogTitle))
            .setNegativeButton(context.getString(R.string.dialogNegative), executor) { _, _ ->
                emitter.tryOnError(BiometricException(BiometricErrorType.CANCELED))
            }
            .build()
        // This is registered before authenticate starts, so a dispose at any point afterwards
        // cancels the running prompt.
        emitter.setCancellable { cancellation.cancel() }
        prompt.authenticate(cancellation, executor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) {
                emitter.onSuccess(true)
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                val error = when (errorCode) {
                    BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED,
                    BiometricPrompt.BIOMETRIC_ERROR_CANCELED ->
                        BiometricException(BiometricErrorType.CANCELED)
                    BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT,
                    BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT,
                    BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT,
                    BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS ->
                        BiometricException(BiometricErrorType.CANCELED, R.string.biometricError)
                    else -> BiometricException(BiometricErrorType.FAILED, R.string.biometricError)
                }
                // tryOnError drops the error if the Single is already disposed or the negative
                // button already ended it, instead of sending it to the global RxJava error
                // handler.
                emitter.tryOnError(error)
            }
        })
    }
}
