package app.model.titled

/**
 * Anything exposing a title as a non-null String.
 */
interface Titled {
    val title: String
}
