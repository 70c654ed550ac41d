/*
 * Builds the Reword view transformers for the app's custom title/subtitle views: one binder class
 * is instantiated once per view class, and each instance reapplies translated text for the "title"
 * and "subtitle" attributes when Reword transforms a view of that type.
 */
package app.localization

import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.reword.util.updateTexts
import android.view.View
import lt.telrimex.aciu.common.ui.main.ImageTextButton
import lt.telrimex.aciu.common.ui.main.MenuItemView
import lt.telrimex.aciu.common.ui.main.SubtitleSetter
import lt.telrimex.aciu.common.ui.main.TitleSetter
import lt.telrimex.aciu.common.ui.main.TitleSubtitleButton
import lt.telrimex.aciu.common.ui.main.TitleSubtitleRadio
import lt.telrimex.aciu.common.ui.main.TitleSubtitleSwitch

object ViewBinderRegistry {
    @JvmStatic
    fun getBinders(): List<ViewTransformer<*>> {
        val viewClasses = listOf(
            ImageTextButton::class.java,
            TitleSubtitleButton::class.java,
            TitleSubtitleSwitch::class.java,
            TitleSubtitleRadio::class.java,
            MenuItemView::class.java
        )
        // Yields five transformers, in the order of the list above, each bound to one class.
        return viewClasses.map { createBinder(it) }
    }

    private fun createBinder(viewClass: Class<*>): ViewTransformer<*> =
        TitleSubtitleBinder(viewClass)

    /**
     * Handles binding for views that use the common "title" and optional "subtitle"
     * attributes (ImageTextButton, TitleSubtitleButton, TitleSubtitleSwitch, TitleSubtitleRadio, MenuItemView).
     */
    private class TitleSubtitleBinder(
        private val viewClass: Class<*>
    ) : ViewTransformer<View> {

        override val viewType: Class<*> get() = viewClass

        override val supportedAttributes: Set<String> get() = setOf("title", "subtitle")

        // Every view of a registered class must implement TitleSetter, because a "title" entry is
        // cast without a check and would throw ClassCastException otherwise; subtitle is applied
        // only when the view implements SubtitleSetter, so other views silently ignore it.
        override fun View.transform(attrs: Map<String, Int>) {
            // attrs maps each attribute name to its string resource id.
            for ((attrName, resId) in attrs) {
                when (attrName) {
                    "title" -> {
                        updateTexts(resId) { str ->
                            (this as TitleSetter).setTitle(str.toString())
                        }
                    }
                    "subtitle" -> {
                        if (this is SubtitleSetter) {
                            updateTexts(resId) { str ->
                                (this as SubtitleSetter).setSubtitle(str.toString())
                            }
                        }
                    }
                    else -> {
                        /* skip unknown attributes */
                    }
                }
            }
        }
    }
}
