package app.injection

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import lt.telrimex.app.MainActivity
import lt.telrimex.app.R
import lt.telrimex.app.StandIn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The update check on home: a mandatory version above the app's own asks for the update and stays. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandIn.server }
    }

    /** Runs the main looper until [value] gives something; the check waits 5 s before it asks. */
    private fun <T> until(what: String, value: () -> T?): T {
        // The 30 s bound makes check throw with the name of what was awaited, so a hung wait fails
        // with a clear cause instead of blocking the run.
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            ShadowLooper.idleMainLooper()
            // A non-null value ends the loop at once; null keeps polling every 20 ms.
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    private fun updateDialog(main: MainActivity) = until("the update dialog") {
        // Matching on the message text skips any other AlertDialog on home, and isShowing skips
        // one already dismissed. lastOrNull takes the newest match, which matters on the second
        // call, when the first dialog is still in the shown list.
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull {
            it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == main.getString(R.string.version_update_mandatory)
        }
    }

    @Test
    fun aNewMandatoryVersionAsksForTheUpdateAndTheDialogStays() {
        // The release is posted before home starts, so the first check already sees it.
        val release = Request.Builder().url(StandIn.server.baseUrl() + "_stub/settings")
            .post("{\"name\":\"androidVersionMandatory\",\"value\":\"2.12.0\"}".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(release).execute().close()
        StandIn.logIn("+37060000001")
        val controller = StandIn.startMain()
        val main = controller.get()

        val dialog = updateDialog(main)
        assertNotEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility) // no skip
        // Back must not dismiss the alert; the next assertion checks that it is still showing.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idles the main looper, so the work queued by the click has run before the started
        // activity is read.
        ShadowLooper.idleMainLooper()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=" + main.packageName, store.dataString)

        // back from the store, home asks again
        controller.pause().stop().restart().start().resume()
        updateDialog(main)
    }
}
