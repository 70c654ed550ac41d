package gameopen

import lt.telrimex.aciu.model.DirectMarketing

/**
 * What a game needs before it opens: the profiling consent (inside [directMarketing]) and an available login.
 */
data class GameRequirementsResults(
    val directMarketing: DirectMarketing,
    val isLoginAvailable: Boolean
)
