package lt.telrimex.aciu.model

import E5.c_2

/**
 * Built without an argument, isCanPlay is false, meaning play is not allowed.
 */
data class GameCanPlayResponse(
    @c_2("canPlay")
    val isCanPlay: Boolean = false
)
