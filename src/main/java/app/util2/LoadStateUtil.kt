package app.util2

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
internal object LoadStateUtil {

    /**
     * Order append, prepend, refresh decides which LoadState.Error wins when several match.
     */
    fun getFirstError(loadState: CombinedLoadStates): LoadState.Error? =
        listOf(loadState.append, loadState.prepend, loadState.refresh).firstOrNull { it is LoadState.Error } as LoadState.Error?
}
