// Stand-in for dev.b3nedikt.viewpump:viewpump (WrapContext), which is not served on Maven Central;
// written from the app's callers so the app compiles and runs without the library.
package dev.b3nedikt.viewpump

import android.content.Context

/** Wraps the base context of an activity (e.g. with Restring) before the activity attaches it. */
fun interface WrapContext {
    fun perform(context: Context): Context
}
