/*
 * Builds the three card screen analytics events, each a new AnalyticEventFirebase that has a fixed
 * name and no properties.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object AciuCardEvents {
    @JvmStatic
    fun aciuCard(): AnalyticsEvent = AnalyticEventFirebase("Aciu_card_new")

    @JvmStatic
    fun aciuCardPlastic(): AnalyticsEvent = AnalyticEventFirebase(
        event = "Aciu_card_plastic_new"
    )

    @JvmStatic
    fun aciuCardVirtual(): AnalyticsEvent = AnalyticEventFirebase("Aciu_card_virtual_new")
}
