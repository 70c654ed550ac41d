// Stand-in for dev.b3nedikt.reword:reword (Reword), which is not served on Maven Central;
// written from the app's callers so the app compiles and runs without the library.
package dev.b3nedikt.reword

import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.reword.util.updateTexts
import java.util.concurrent.CopyOnWriteArrayList

/** Registry of [ViewTransformer]s that RewordInterceptor applies to inflated views; TextView text and hint are built in. */
object Reword {

    private val transformers = CopyOnWriteArrayList<ViewTransformer<View>>(listOf(TextViewTransformer))

    @JvmStatic
    fun addViewTransformer(vararg viewTransformers: ViewTransformer<*>) {
        @Suppress("UNCHECKED_CAST")
        transformers.addAll(viewTransformers.map { it as ViewTransformer<View> })
    }

    /** Applies every transformer whose view type matches [view] to the string references among [attrs]. */
    internal fun transform(view: View, attrs: AttributeSet) {
        for (transformer in transformers) {
            if (!transformer.viewType.isInstance(view)) continue
            val ids = stringReferences(view, attrs, transformer.supportedAttributes)
            if (ids.isNotEmpty()) {
                with(transformer) { view.transform(ids) }
            }
        }
    }

    // Attribute names are compared without namespace, so both android:text and app:title match.
    private fun stringReferences(view: View, attrs: AttributeSet, names: Set<String>): Map<String, Int> {
        val ids = LinkedHashMap<String, Int>()
        for (i in 0 until attrs.attributeCount) {
            val name = attrs.getAttributeName(i).substringAfter(':')
            if (name !in names) continue
            val id = attrs.getAttributeResourceValue(i, 0)
            if (id != 0 && isString(view, id)) ids[name] = id
        }
        return ids
    }

    private fun isString(view: View, id: Int): Boolean =
        try {
            view.resources.getResourceTypeName(id) == "string"
        } catch (e: android.content.res.Resources.NotFoundException) {
            false
        }

    private object TextViewTransformer : ViewTransformer<View> {
        override val viewType: Class<*> = TextView::class.java
        override val supportedAttributes: Set<String> = setOf("text", "hint")

        override fun View.transform(attrs: Map<String, Int>) {
            val textView = this as TextView
            attrs["text"]?.let { textView.updateTexts(it) { text -> textView.text = text } }
            attrs["hint"]?.let { textView.updateTexts(it) { hint -> textView.hint = hint } }
        }
    }
}
