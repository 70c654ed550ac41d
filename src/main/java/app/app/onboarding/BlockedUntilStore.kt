/*
 * Holds the block end time for the whole process; null means no block is active.
 */
package app.onboarding

import java.util.Calendar

object BlockedUntilStore {
    var blockedUntil: Calendar? = null
}
