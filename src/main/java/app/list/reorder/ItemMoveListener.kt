/*
 * Callbacks that report item positions while an item moves and when the move ends.
 */
package app.list.reorder

interface ItemMoveListener<T> {
    fun onItemMoved(previousPosition: Int, newPosition: Int, item: T?)
    fun onItemMoveFinished(initialPosition: Int, finalPosition: Int, item: T?)
}
