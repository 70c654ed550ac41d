/*
 * Posts a notification that reopens LauncherActivity, carrying the optional link as the intent
 * data for the launcher to route. Each call builds the intent, wraps it in an immutable
 * PendingIntent and posts to a fixed channel id.
 */
package app.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.net.toUri
import logging.Logger
import lt.telrimex.app.LauncherActivity
import lt.telrimex.app.R

object NotificationPresenter {
    fun show(context: Context, title: String, message: String, link: String?) {
        val intent = Intent(context, LauncherActivity::class.java)
        if (link != null) {
            Logger.log("Notification link: $link")
            val uri: Uri = link.toUri()
            intent.data = uri
        }
        // Together these flags bring an existing LauncherActivity to the top and hand it the
        // intent through onNewIntent, instead of stacking another copy.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Every notification uses request code 0. Intents with different data still map to
        // separate PendingIntents, so each link keeps its own target.
        val pending =
            PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )

        val builder =
            NotificationCompat.Builder(context, "maxima_default_channel_id_4")
                .setSmallIcon(R.drawable.notificationIcon)
                .setColor(context.getColor(R.color.notificationColor))
                .setColorized(true)
                .setContentTitle(title) // Title
                .setContentText(message) // Message
                .setPriority(1)
                .setAutoCancel(true)
                .setContentIntent(pending)

        if (message.length > 50) {
            // Long messages get an extra style
            builder.setStyle(NotificationCompat.BigTextStyle())
        }

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The uptime in milliseconds gives each notification its own id in practice, so a new
        // notification does not replace an earlier one.
        notificationManager.notify(SystemClock.uptimeMillis().toInt(), builder.build())
    }
}
