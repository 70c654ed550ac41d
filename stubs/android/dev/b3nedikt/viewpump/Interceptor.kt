// Stand-in for dev.b3nedikt.viewpump:viewpump (Interceptor), which is not served on Maven Central;
// written from the app's callers so the app compiles and runs without the library.
package dev.b3nedikt.viewpump

import android.util.AttributeSet
import android.view.View

/** Sees every view inflated through a ViewPump-enabled activity, together with the XML attributes it came from. */
fun interface Interceptor {
    fun intercept(view: View, attrs: AttributeSet)
}
