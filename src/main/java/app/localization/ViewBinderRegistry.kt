package app.localization

import U6.k_2
import V6.c_2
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
    fun getBinders(): List<k_2<*>> {
        val viewClasses = listOf(
            ImageTextButton::class.java,
            TitleSubtitleButton::class.java,
            TitleSubtitleSwitch::class.java,
            TitleSubtitleRadio::class.java,
            MenuItemView::class.java
        )
        // There is one binder per view class, and all of them share the same title and subtitle
        // logic.
        return viewClasses.map { createBinder(it) }
    }

    private fun createBinder(viewClass: Class<*>): k_2<*> =
        TitleSubtitleBinder(viewClass)

    /**
     * Handles binding for views that use the common "title" and optional "subtitle"
     * attributes (ImageTextButton, TitleSubtitleButton, TitleSubtitleSwitch, TitleSubtitleRadio, MenuItemView).
     */
    private class TitleSubtitleBinder(
        private val viewClass: Class<*>
    ) : k_2<View> {

        override fun a(): Class<*> = viewClass

        // Only these two attribute names are bound; any other name is skipped.
        override fun c(): Set<String> = setOf("title", "subtitle")

        override fun View.b(attrs: Map<String, Int>) {
            for ((attrName, resId) in attrs) {
                when (attrName) {
                    "title" -> {
                        // Every registered view class is assumed to implement TitleSetter, because
                        // this cast is not checked first.
                        c_2.a(this, resId) { str ->
                            (this as TitleSetter).setTitle(str.toString())
                        }
                    }
                    "subtitle" -> {
                        // Subtitle is optional, so views without SubtitleSetter ignore it.
                        if (this is SubtitleSetter) {
                            c_2.a(this, resId) { str ->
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
