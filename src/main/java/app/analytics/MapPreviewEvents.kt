/*
 * Both methods log map_preview; search_term is the literal currentlocation when there is no
 * search, and the given keyword otherwise.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object MapPreviewEvents {
    @JvmStatic
    fun mapPreview(): AnalyticsEvent = AnalyticEventFirebase("map_preview", mapOf("search_term" to "currentlocation"))

    @JvmStatic
    fun mapPreviewForSearch(searchKeyword: String): AnalyticsEvent = AnalyticEventFirebase("map_preview", mapOf("search_term" to searchKeyword))
}
