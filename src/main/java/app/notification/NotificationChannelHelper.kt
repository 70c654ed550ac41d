/*
 * Registers one high-importance notification channel whose id, name, description and light colour
 * come from resources. Callers use createChannels, which does nothing below Android O because
 * channels do not exist there.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

import lt.telrimex.app.R
object NotificationChannelHelper {

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // NotificationPresenter posts to a hard-coded channel id, so its notifications only use
        // these settings if this id resource holds that same string.
        val channel = NotificationChannel(
            context.getString(R.string.notificationChannelId),
            context.getString(R.string.notificationChannelName),
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.lightColor = context.getColor(R.color.notificationLightColor)
        channel.description = context.getString(R.string.notificationChannelDescription)
        notificationManager.createNotificationChannel(channel)
    }

    fun createChannels(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            createChannel(context)
        }
    }
}
