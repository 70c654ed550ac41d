/*
 * Lets callers replace the subtitle text of a view showing one.
 */
package lt.telrimex.aciu.common.ui.main

interface SubtitleSetter {
    fun setSubtitle(title: String)
}
