package app.injection

import app.version.AppVersionValidator.VersionStatus

/**
 * Optional updates offer a skip action; forced updates offer only the update action.
 */
interface VersionView {

    fun showOptionalUpdate(versionStatus: VersionStatus)
    fun showForcedUpdate(versionStatus: VersionStatus)

}
