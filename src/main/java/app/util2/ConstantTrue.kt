/*
 * Holds a flag check that reports enabled, returning true unconditionally.
 */
package app.util2

class ConstantTrue {
    fun isEnabled() = true
}
