package app.util2

internal class ConstantTrue {
    /**
     * Always true; no state or input changes the result.
     */
    fun isEnabled() = true
}
