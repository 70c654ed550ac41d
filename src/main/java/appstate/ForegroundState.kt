package appstate

/**
 * Whether the scanner activity is in the foreground now (true between its onStart and onStop).
 */
object ForegroundState {
    @JvmStatic
    var isForeground: Boolean = false
        private set

    @JvmStatic
    fun setForeground(foreground: Boolean) {
        isForeground = foreground
    }
}
