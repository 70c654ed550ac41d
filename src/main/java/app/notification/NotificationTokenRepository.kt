/*
 * Asks Firebase Cloud Messaging for the registration token by suspending on its task, and returns
 * it as Success. Any exception is caught and returned as Failure instead of being thrown.
 */
package app.notification

import app.network2.AsyncResult
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await

class NotificationTokenRepository {
    suspend fun getToken(): AsyncResult<String> {
        try {
            val token = FirebaseMessaging.getInstance().token.await()
            return AsyncResult.Success(token)
        } catch (e: Exception) {
            return AsyncResult.Failure(e)
        }
    }
}
