/*
 * These are screen callbacks through which the presenter sets the section's visibility and the
 * switch state.
 */
package biometrics

interface BiometricsView {
    fun setSectionVisible(visible: Boolean)
    fun setSwitchChecked(checked: Boolean)
    fun setBiometricsVisible(visible: Boolean)
}
