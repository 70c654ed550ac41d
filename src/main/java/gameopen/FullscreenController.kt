package gameopen

/**
 * Process-wide flag the game screens raise while they cover the whole window; enabled gates whether it is honoured.
 */
object FullscreenController {

    @JvmStatic
    var isEnabled: Boolean = true
        private set

    @JvmStatic
    var isFullscreen: Boolean = false
        private set

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
        if (!enabled) isFullscreen = false
    }

    @JvmStatic
    fun setFullscreen(fullscreen: Boolean) {
        isFullscreen = fullscreen && isEnabled
    }
}
