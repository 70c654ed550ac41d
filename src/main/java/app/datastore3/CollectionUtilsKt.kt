/*
 * Read-only wrappers; the set is copied first, the map wrapped as a view.
 */
package app.datastore3

import java.util.Collections

internal fun <T> toUnmodifiableSet	(set: Set<T>): Set<T>	=
        Collections.unmodifiableSet(set.toSet())
internal fun <K, V> toUnmodifiableMap	(map: Map<K, V>): Map<K, V> =
        Collections.unmodifiableMap(map)
