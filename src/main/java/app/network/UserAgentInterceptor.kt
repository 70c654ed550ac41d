/*
 * Sets a User-Agent header on each request. The header is built once from the app label, fixed
 * version and package strings, and device details from Build.
 */
package app.network

import android.content.Context
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class UserAgentInterceptor(
    private val context: Context
) : Interceptor {
    /**
     * Built on first use and reused for every later request.
     */
    private val userAgent: String by lazy {
        buildUserAgent(context)
    }

    private fun buildUserAgent(context: Context): String {
        val applicationInfo = context.applicationInfo
        val labelRes = applicationInfo.labelRes
        // A labelRes of 0 means there is no label resource, so the non-localized label is used.
        val applicationName = if (labelRes == 0) {
            applicationInfo.nonLocalizedLabel.toString()
        } else {
            context.getString(labelRes)
        }

        // Afterwards, control characters other than tab, and any character at code 127 or above,
        // become spaces, since OkHttp rejects them in header values. For example, a model name
        // containing é gets a space in its place.
        return buildString {
            append(applicationName)
            append(" / ")
            append("2.11.2")
            append("(")
            append("170")
            append(")")
            append("; ")
            append("com.example.app")
            append("; (")
            append(Build.MANUFACTURER)
            append("; ")
            append(Build.MODEL)
            append("; SDK ")
            append(Build.VERSION.SDK_INT)
            append("; Android ")
            append(Build.VERSION.RELEASE)
            append(")")
        }
            .map { char -> if (char.code <= 31 && char != '\t' || char.code >= 127) ' ' else char }
            .joinToString("")
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().apply {
            // header replaces any User-Agent the request already had.
            header("User-Agent", userAgent)
        }.build()
        return chain.proceed(request)
    }
}
