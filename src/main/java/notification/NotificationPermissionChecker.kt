/*
 * Answers two questions about notifications: whether they are enabled for the app, and whether the
 * runtime post permission is denied.
 */
package notification

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.auth2.PreferencesStore

class NotificationPermissionChecker(
    private val app: Application,
    private val appSharedPreferences: PreferencesStore
) {

    fun areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(app).areNotificationsEnabled()

    fun isPostPermissionDenied(): Boolean {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so on
        // earlier versions this returns false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && ContextCompat.checkSelfPermission(
            app,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_DENIED
    }

}
