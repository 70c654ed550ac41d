/*
 * Exposes an optional string tag; implementations may return null.
 */
package app.injection

interface Taggable {

    fun getTag(): String?
}
