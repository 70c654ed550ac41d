/*
 * A WebView subclass that only supplies the two-argument constructor used when inflating from
 * layout XML.
 */
package lt.telrimex.aciu.common.utils

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class CustomWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs)
