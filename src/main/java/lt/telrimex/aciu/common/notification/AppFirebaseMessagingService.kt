/*
 * Receives Firebase Cloud Messaging callbacks and logs each incoming message and each refreshed
 * token. It shows a notification through NotificationPresenter only when the message carries a
 * notification payload.
 */
package lt.telrimex.aciu.common.notification

import app.notification.NotificationPresenter

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import logging.Logger.AppLogger

class AppFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        if (message.data.isNotEmpty()) {
            AppLogger.info("Message data payload: ${message.data}")
        } else {
            AppLogger.info("Message with empty data")
        }

        // Data-only messages stop after logging; for notification messages a missing title or body
        // becomes an empty string, and the optional link comes from the data entry keyed "open".
        message.notification?.let { notification ->
            AppLogger.info(
                "Message Notification Title: ${notification.title}, " +
                        "Body: ${notification.body}, " +
                        "Link: ${message.data["open"] ?: "null"}",
            )

            NotificationPresenter.show(
                context = this@AppFirebaseMessagingService,
                title = notification.title ?: "",
                message = notification.body ?: "",
                link = message.data["open"],
            )
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AppLogger.info("New token: $token")
    }
}
