/*
 * Turns a notification's open field into a target screen and an id. App links are matched by path
 * segment against each OpenScreen's paths, and unmatched or invalid ones fall back to MY_ACIU.
 */
package app.notification

import android.net.Uri
import android.webkit.URLUtil
import logging.Logger
import lt.telrimex.aciu.model.OpenScreen

class DeepLinkParser {
    fun resolve(openField: String): OpenScreenWithData {
        Logger.log("open field: %s", openField)

        // A value that is not a full URL, such as "orders?id=7", is treated as a path under
        // APP_ORIGIN.
        val uri = if (!URLUtil.isValidUrl(openField)) {
            Uri.parse(APP_ORIGIN + openField)
        } else {
            Uri.parse(openField)
        }

        if (!URLUtil.isValidUrl(uri.toString())) {
            return OpenScreenWithData(OpenScreen.MY_ACIU, "")
        }

        if (!uri.toString().startsWith(APP_ORIGIN)) {
            return OpenScreenWithData(OpenScreen.EXTERNAL, uri.toString())
        }

        // The first screen in declaration order whose paths contain a segment wins, returning its
        // id query parameter or an empty string.
        for (screen in OpenScreen.entries) {
            screen.paths.forEach { path ->
                if (uri.pathSegments.contains(path)) {
                    return OpenScreenWithData(screen, uri.getQueryParameter("id") ?: "")
                }
            }
        }

        return OpenScreenWithData(OpenScreen.MY_ACIU, "")
    }

    companion object {
        private const val APP_ORIGIN = "https://app.shop.example/"
    }
}
