package app.model.titled

/**
 * An analytics event identified by its name; clients such as the Firebase tracker forward only the types they know.
 */
interface AnalyticsEvent {
    val eventName: String
}
