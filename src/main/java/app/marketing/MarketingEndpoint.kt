/*
 * Identifies which backend call stores a given marketing setting: the direct marketing endpoint or
 * the notification settings endpoint.
 */
package app.marketing

enum class MarketingEndpoint {
    DIRECT_MARKETING,
    NOTIFICATION_SETTINGS
}
