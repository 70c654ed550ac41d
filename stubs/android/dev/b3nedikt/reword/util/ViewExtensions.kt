// Stand-in for dev.b3nedikt.reword:reword (ViewExtensions.kt), which is not served on Maven Central;
// written from the app's callers so the app compiles and runs without the library.
package dev.b3nedikt.reword.util

import android.view.View

/** Hands [updateText] the text of string resource [resId] read through this view's (Restring-wrapped) resources; id 0 is skipped. */
fun View.updateTexts(resId: Int, updateText: (CharSequence) -> Unit) {
    if (resId != 0) {
        updateText(resources.getText(resId))
    }
}
