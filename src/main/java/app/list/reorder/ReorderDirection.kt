/*
 * Holds only the four drag directions as a nested enum.
 */
package app.list.reorder

interface ReorderDirection<T> {
    enum class Direction {
        RIGHT_TO_LEFT, LEFT_TO_RIGHT, DOWN_TO_UP, UP_TO_DOWN
    }
}
