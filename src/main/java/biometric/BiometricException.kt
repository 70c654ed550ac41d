package biometric

import androidx.annotation.StringRes

/** A biometric prompt that ended without success; [code] is a string resource to show, when set. */
class BiometricException(
    val type: BiometricErrorType,
    @StringRes val code: Int? = null
) : Exception(type.name)
