package navigation

import androidx.annotation.IdRes

/**
 * Gives the destination id of the confirmation-code screen in the graph the caller runs in, so a
 * shared screen (the contact picker of the block flow) can open the code screen of its own graph.
 */
interface CodeScreenIdProvider {
    @IdRes
    fun getCodeScreenId(): Int
}
