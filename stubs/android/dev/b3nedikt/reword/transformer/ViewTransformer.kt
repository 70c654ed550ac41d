// Stand-in for dev.b3nedikt.reword:reword (ViewTransformer), which is not served on Maven Central;
// written from the app's callers so the app compiles and runs without the library.
package dev.b3nedikt.reword.transformer

import android.view.View

/**
 * Sets the texts of one kind of view: [transform] gets, for each of the [supportedAttributes] present
 * in the view's XML, the string resource id it referenced.
 */
interface ViewTransformer<in V : View> {
    val viewType: Class<*>
    val supportedAttributes: Set<String>
    fun V.transform(attrs: Map<String, Int>)
}
