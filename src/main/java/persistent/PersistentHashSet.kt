package persistent

import java.io.Serializable

class PersistentHashSet<E>(private val backing: PersistentHashMapBuilder<E, *>)
    : AbstractMutableSet<E>(), MutableSet<E>, Serializable {

    companion object {
        private val EMPTY: PersistentHashSet<Nothing> = PersistentHashSet(PersistentHashMapBuilder.empty())
    }

    /**
     * The number of elements in the set.
     */
    override val size: Int
        get() = backing.size

    override fun isEmpty() = backing.isEmpty()

    /**
     * Checks if this persistent set contains the element [element].
     */
    override fun contains(element: E): Boolean = backing.containsKey(element)

    /**
     * Returns an iterator over the elements of this persistent set.
     */
    override fun iterator(): MutableIterator<E> = backing.keysIterator()

    /**
     * A non-negative result from addKey counts as the element being added; remove reads removeKey
     * the same way.
     */
    override fun add(element: E): Boolean = backing.addKey(element) >= 0

    /**
     * Removes a single instance of the specified element from this collection, if it is present.
     * Returns `true` if the element has been successfully removed, `false` if it was not present in the collection.
     */
    override fun remove(element: E): Boolean = backing.removeKey(element) >= 0

    // bulk operations
    override fun addAll(elements: Collection<E>): Boolean {
        // The check runs before super.addAll touches any element, so it applies even when elements
        // is empty.
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun clear() = backing.clear()

    /**
     * Finishes building through the backing map and returns this set,
     * or the shared empty set when it has no elements.
     */
    fun build(): Set<E> {
        // The backing map is built even when the set is empty and the shared EMPTY set is returned
        // instead of this.
        backing.build()
        return when (size) {
            // Set is covariant, so the Nothing-typed empty set serves as Set<E> without a cast.
            0 -> PersistentHashSet.EMPTY
            else -> this
        }
    }

    constructor() : this(PersistentHashMapBuilder<E, Any>())
}
