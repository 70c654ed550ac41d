package app.util2

import M0.i_2
import M0.w_2

internal object LoadStateUtil {

    /**
     * Order a(), c(), d() decides which w_2.a_2 wins when several match.
     */
    fun getFirstError(loadState: i_2): w_2.a_2? =
        listOf(loadState.a(), loadState.c(), loadState.d()).firstOrNull { it is w_2.a_2 } as w_2.a_2?
}
