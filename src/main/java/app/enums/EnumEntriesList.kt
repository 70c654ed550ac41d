/*
 * Read-only list over a fixed array of enum constants. Membership and index lookups go straight to
 * the slot at the element's ordinal instead of scanning, so they depend on entries[i].ordinal
 * being i.
 */
package app.enums

import java.io.Serializable

internal class EnumEntriesList<T: Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int get() = entries.size

    /**
     * The constant at the element's ordinal is compared with the element, so a constant absent
     * from the array, or stored at another position, gives false.
     */
    fun containsEntry(element: T): Boolean = entries.getOrNull(element.ordinal) == element
    override fun contains(element: T): Boolean = containsEntry(element)

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    fun indexOfEntry(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) != element) -1 else ordinal
    }
    /**
     * A constant can match only its own ordinal slot, so its first and last index are the same.
     */
    fun lastIndexOfEntry(element: T): Int = indexOfEntry(element)

    override fun indexOf(element: T): Int = indexOfEntry(element)
    override fun lastIndexOf(element: T): Int = lastIndexOfEntry(element)
}
