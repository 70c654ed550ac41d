// Stand-in for dev.b3nedikt.viewpump:viewpump (ViewPump), which is not served on Maven Central;
// written from the app's callers so the app compiles and runs without the library.
package dev.b3nedikt.viewpump

import android.util.AttributeSet
import android.view.View

/** Holds the interceptors that post-process views inflated through androidx.appcompat.app.ViewPumpAppCompatDelegate. */
object ViewPump {

    @Volatile
    private var interceptors: List<Interceptor> = emptyList()

    /** Replaces the registered interceptors; they run in the given order on every inflated view. */
    @JvmStatic
    fun init(vararg interceptors: Interceptor) {
        this.interceptors = interceptors.toList()
    }

    /** Runs the interceptors over a view the inflater has just created and returns it. */
    internal fun intercept(view: View, attrs: AttributeSet): View {
        interceptors.forEach { it.intercept(view, attrs) }
        return view
    }
}
