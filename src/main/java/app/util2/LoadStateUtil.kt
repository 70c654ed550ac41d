package app.util2

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
internal object LoadStateUtil {

    /**
     * Order a(), c(), d() decides which LoadState.a_2 wins when several match.
     */
    fun getFirstError(loadState: CombinedLoadStates): LoadState.a_2? =
        listOf(loadState.a(), loadState.c(), loadState.d()).firstOrNull { it is LoadState.a_2 } as LoadState.a_2?
}
