// Stand-in for dev.b3nedikt.reword:reword (RewordInterceptor), which is not served on Maven Central;
// written from the app's callers so the app compiles and runs without the library.
package dev.b3nedikt.reword

import android.util.AttributeSet
import android.view.View
import dev.b3nedikt.viewpump.Interceptor

/** ViewPump interceptor that sets the texts of each inflated view through Reword's transformers. */
object RewordInterceptor : Interceptor {
    override fun intercept(view: View, attrs: AttributeSet) {
        Reword.transform(view, attrs)
    }
}
