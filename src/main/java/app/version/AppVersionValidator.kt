package app.version

import androidx.annotation.StringRes
import lt.telrimex.app.R

/**
 * Compares the installed version name with the mandatory and the latest version names from the
 * settings; versions are compared part by part as dot-separated numbers.
 */
class AppVersionValidator {

    enum class VersionStatus(@StringRes val descriptionId: Int) {
        NO_UPDATE(R.string.version_up_to_date),
        FOUND_UPDATE(R.string.version_update_available),
        MANDATORY_UPDATE(R.string.version_update_mandatory)
    }

    /**
     * MANDATORY_UPDATE when [currentVersion] is below [mandatoryVersion], FOUND_UPDATE when it is
     * below [latestVersion], NO_UPDATE otherwise. A blank setting never asks for an update.
     */
    fun checkStatus(currentVersion: String, mandatoryVersion: String?, latestVersion: String?): VersionStatus {
        return when {
            isOlder(currentVersion, mandatoryVersion) -> VersionStatus.MANDATORY_UPDATE
            isOlder(currentVersion, latestVersion) -> VersionStatus.FOUND_UPDATE
            else -> VersionStatus.NO_UPDATE
        }
    }

    private fun isOlder(version: String, other: String?): Boolean {
        if (other.isNullOrBlank()) return false
        val left = parts(version)
        val right = parts(other)
        for (i in 0 until maxOf(left.size, right.size)) {
            val a = left.getOrElse(i) { 0 }
            val b = right.getOrElse(i) { 0 }
            if (a != b) return a < b
        }
        return false
    }

    // Non-numeric parts count as 0, so "2.11.2-beta" compares as 2.11.0.
    private fun parts(version: String): List<Int> =
        version.trim().split('.').map { it.toIntOrNull() ?: 0 }
}
