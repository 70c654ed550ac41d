/*
 * Delivers RemoteMessages built from plain Bundles straight to AppFirebaseMessagingService under
 * Robolectric, then reads what the shadow NotificationManager recorded. One case sends
 * notification keys and follows the posted notification's content intent to the activity and data
 * a tap would start. The other sends only a data key and expects nothing posted.
 */
package lt.telrimex.aciu.common.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import lt.telrimex.app.LauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push with a notification block is shown, and tapping it opens the start with the push's link. */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    /**
     * Every pair becomes a string extra, and RemoteMessage reads its fields from those extras, so
     * the gcm.n.-prefixed keys form the notification block while keys like "open" stay plain data.
     */
    private fun push(vararg entries: Pair<String, String>) = RemoteMessage(Bundle().apply {
        entries.forEach { (key, value) -> putString(key, value) }
    })

    /**
     * A getter, so each read fetches the shadow anew and sees every notification posted so far in
     * the test.
     */
    private val manager get() = shadowOf(
        ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)
    )

    @Test
    fun aPushIsShownAndOpensItsLinkThroughTheStart() {
        val service = Robolectric.setupService(AppFirebaseMessagingService::class.java)
        service.onMessageReceived(push("gcm.n.e" to "1", "gcm.n.title" to "Offers", "gcm.n.body" to "New offers", "open" to "https://app.shop.example/offers"))
        // single() throws unless exactly one notification was posted.
        val shown = manager.allNotifications.single()
        assertEquals("maxima_default_channel_id_4", shown.channelId)
        // savedIntent is the Intent wrapped by the PendingIntent, so its component and data are
        // what a tap would launch.
        val opened = shadowOf(shown.contentIntent).savedIntent
        assertEquals(LauncherActivity::class.java.name, opened.component!!.className)
        assertEquals("https://app.shop.example/offers", opened.dataString)
    }

    @Test
    fun aDataOnlyPushIsNotShown() {
        Robolectric.setupService(AppFirebaseMessagingService::class.java).onMessageReceived(push("open" to "x"))
        assertEquals(0, manager.allNotifications.size)
    }
}
