package analytics

import android.os.Bundle
import lt.telrimex.aciu.features.pin.PinScreenType

/**
 * Remembers which PIN screen started a PIN reset, so the reset flow can end where it began; the
 * value survives process death through the hosting activity's saved state.
 */
object PinAnalytics {

    private const val KEY_PIN_SCREEN_TYPE = "PinAnalytics.pin_screen_type"

    private var pinScreenType: PinScreenType? = null

    fun trackPinReset(type: PinScreenType) {
        pinScreenType = type
    }

    fun currentType(): PinScreenType? = pinScreenType

    fun save(outState: Bundle) {
        pinScreenType?.let { outState.putString(KEY_PIN_SCREEN_TYPE, it.name) }
    }

    // A bundle without the key leaves the current value unchanged.
    fun restore(savedInstanceState: Bundle?) {
        savedInstanceState?.getString(KEY_PIN_SCREEN_TYPE)?.let { pinScreenType = PinScreenType.valueOf(it) }
    }
}
