/*
 * Abstract preferences read as a map of typed keys; both conversions copy that map into a new
 * MutablePreferences, differing only in the validate flag.
 */
package app.datastore3

abstract class PreferencesBase {

    abstract fun asMap(): Map<Key<*>, Any>
    abstract operator fun <T> get(key: Key<T>): T

    fun toMutablePreferences(): MutablePreferences =
            MutablePreferences(this.asMap().toMutableMap(), validate = false)
    fun toPreferences(): PreferencesBase =
            MutablePreferences(this.asMap().toMutableMap(), validate = true)

    class Key<T>(val name: String) {
        // The type argument is ignored, so same-named keys are equal whatever T is.
        override fun equals(other: Any?): Boolean =
                other is Key<*> && name == other.name
        override fun hashCode(): Int =
                name.hashCode()
        override fun toString(): String =
        name
    }

    class KeyValuePair<T>(val key: Key<T>, val value: T)

}
