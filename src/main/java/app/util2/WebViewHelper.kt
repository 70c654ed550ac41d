/*
 * Handles a WebView's downloads, error mapping and URL blocking, and holds no state.
 * attachDownloadManager sends each download the page triggers either to the system DownloadManager
 * or, for blob: URLs, to injected JavaScript. That script posts the blob back as a base64 data URL
 * through an Android bridge object. buildWebError and getErrorMessage map WebViewClient error
 * codes, and shouldBlockUrl decides for each request whether a URL loads, opens another app or is
 * blocked.
 */
package app.util2

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.net.AutoCloseIOException
import lt.telrimex.app.R
import timber.log.Timber
import java.net.MalformedURLException
import java.net.URL

object WebViewHelper {

    //  attach download handler,
    fun WebView.attachDownloadManager() {

        // The listener captures this WebView so that blob downloads run their script in the page
        // that owns the blob.
        setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            enqueueDownload(
                this@attachDownloadManager,
                url,
                userAgent,
                contentDisposition,
                mimetype,
                contentLength,
            )
        }
    }

    private fun enqueueDownload(
        webView: WebView,
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimetype: String,
        contentLength: Long
    ) {

        val cookieManager = CookieManager.getInstance()
        // The cookie is looked up for the URL without its blob: prefix, and a missing cookie
        // becomes an empty string so the header value is never null.
        val cookie : String = cookieManager.getCookie(url.removePrefix("blob:")) ?: ""

        if (url.startsWith("blob:")) {

            // The callback only sees the script's return value; the file itself arrives later
            // through the Android bridge calls inside the script.
            webView.evaluateJavascript(buildBlobScript(url, cookie)) { result ->
                onBlobExecuted(result)
            }
        } else {

            DownloadManager.Request(Uri.parse(url.removePrefix("blob:"))).apply {

                setMimeType(mimetype)
                // guessFileName works from Content-Disposition, the URL and the MIME type; the
                // result both titles the notification and names the file in Downloads.
                val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)

                // Cookie and User-Agent are copied so that the DownloadManager request carries the
                // same session the WebView used.
                addRequestHeader("cookie", cookie)
                addRequestHeader("User-Agent", userAgent)

                setDescription(webView.context.getString(R.string.downloadDescription))
                setTitle(fileName)

                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)

                val downloadManager: DownloadManager? = webView.context.getSystemService(DownloadManager::class.java)
                downloadManager?.enqueue(this)
                Timber.d("Downloading file...%s, %s", url, fileName)
            }
        }
    }

    // get blob file and encode base64, pass to javascript interface for processing
    private fun buildBlobScript(blobUrl: String, cookies : String): String {

        // values are placed inside single-quoted JS strings
        val safeUrl = blobUrl.replace("\\", "\\\\").replace("'", "\\'")
        // Backslashes are escaped before quotes; the reverse order would double the backslash just
        // added, so it's becomes it\'s rather than it\\\'s.
        val safeCookies = cookies.replace("\\", "\\\\").replace("'", "\\'")

        if(blobUrl.startsWith("blob")) {

            // FileReader turns the fetched blob into a data URL, data:<type>;base64,..., which is
            // passed to Android.onBlobDataReady. A non-200 status, a network error or a timeout
            // goes to Android.onBlobError with a short reason.
            return "javascript: " +
                    "var xhr = new XMLHttpRequest();" +
                    "xhr.open('GET', '$safeUrl', true);" +
                    "xhr.setRequestHeader('Content-type','application/pdf');"+
                    "xhr.setRequestHeader('Cookie', '"+safeCookies+"');"+
                    "xhr.responseType = 'blob';" +
                    "xhr.onload = function(e) {" +
                    "    if (this.status == 200) {" +
                    "        var blobPdf = this.response;" +
                    "        var reader = new FileReader();" +
                    "        reader.readAsDataURL(blobPdf);" +
                    "        reader.onloadend = function() {" +
                    "            base64data = reader.result;" +
                    "            Android.onBlobDataReady(base64data);" +
                    "        }" +
                    "    } else {" +
                    "        console.error('HTTP Error: ' + this.status);" +
                    "        Android.onBlobError('HTTP Error: ' + this.status);" +
                    "    }" +
                    "};" +
                    "xhr.onerror = function() {" +
                    "    console.error('Network Error');" +
                    "    Android.onBlobError('Network Error');" +
                    "};" +
                    "xhr.ontimeout = function() {" +
                    "    console.error('Request timed out');" +
                    "    Android.onBlobError('Request timed out');" +
                    "};" +
                    "xhr.send();";
        }
        return "javascript: console.log('It is not a Blob URL');"
    }

    private fun onBlobExecuted(result: String) =  Timber.d("Blob javascript executed")

    @JvmStatic
    fun getErrorMessage(errorCode: Int, context : Context): String {
        // Only ERROR_TIMEOUT gets its own text; ERROR_UNKNOWN and every other code share the
        // generic message.
        return when (errorCode) {
            WebViewClient.ERROR_UNKNOWN -> context.resources.getString(R.string.webErrorGeneric)
            WebViewClient.ERROR_TIMEOUT -> context.resources.getString(R.string.webErrorTimeout)
            else -> context.resources.getString(R.string.webErrorGeneric)
        }
    }

    @JvmStatic
    fun buildWebError(errorCode: Int, urlString: String): Exception? {

        // A URL that cannot be parsed is logged and yields null, the same result as an ignored
        // host.
        val url: URL = try {
            URL(urlString)
        } catch (ex: MalformedURLException) {
            Timber.e(ex)
            return null
        }
        val host = url.host
        val allowedError = listOf(WebViewClient.ERROR_HOST_LOOKUP, WebViewClient.ERROR_CONNECT)

        // Errors for hosts whose name lacks the retailer domain, compared ignoring case, are
        // logged and return null.
        return if (!host.contains("retailer.example", true)) {
            Timber.w("Not important for url: %s, error %d, skipping...", url, errorCode)
            null

        } else {
            Timber.w("WebView error: %d, for url: %s", errorCode, url)
            // Host-lookup and connect failures become AutoCloseIOException(false). Any other code
            // becomes a plain Exception carrying the code, so ERROR_TIMEOUT gives "WebView error:
            // -8".
            if (errorCode in allowedError) {
                AutoCloseIOException(false)
            } else Exception("WebView error: $errorCode")
        }
    }

    @JvmStatic
    fun shouldBlockUrl(
        context: Context?,
        request: WebResourceRequest,
        shouldBlockAll: Boolean,
        ignoreList: List<String>
    ): Boolean {
        if (context == null) return false

        val url = request.url.toString()
        // Any URL containing mailto: is handed to an email app and returns true, so the WebView
        // never loads it, even when no app handles it.
        if (url.contains("mailto:")) {
            Timber.d("opening email app...")
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            }
            try {
                context.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                Timber.e(ex)
            }
            return true
        }

        if (url.contains("tel:")) {
            // Only digits are kept, so tel:+12 (34) 56 dials 123456.
            val phoneNumber = buildString {
                url.forEach {
                    if (it.isDigit()) append(it)
                }
            }
            val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null))
            try {
                context.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                Timber.e(ex)
            }
        }

        // tel URLs also reach this point after the dialer starts. An exact match in ignoreList
        // always loads; otherwise shouldBlockAll blocks everything, and without it only hosts
        // outside the retailer domain are blocked.
        return if (ignoreList.contains(url)) {
            false
        } else {
            if (shouldBlockAll) {
                Timber.w("Blocking all urls loading: %s", url)
                true
            } else {
                if (!isRetailerHost(request.url.host)) {
                    Timber.w("Blocking external URL loading: %s", url)
                    return true
                }
                return false
            }
        }
    }

    /**
     * Accepts the domain itself or any subdomain, ignoring case. The leading dot keeps out hosts
     * that merely end in the same letters, and a null or empty host counts as external.
     */
    private fun isRetailerHost(host: String?): Boolean {
        if (host.isNullOrEmpty()) return false
        val normalizedHost = host.lowercase()
        return normalizedHost == "retailer.example" || normalizedHost.endsWith(".retailer.example")
    }

}
