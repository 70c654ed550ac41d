/*
 * Lets callers replace the title text of a view showing one.
 */
package lt.telrimex.aciu.common.ui.main

interface TitleSetter {
    fun setTitle(title: String)
}
