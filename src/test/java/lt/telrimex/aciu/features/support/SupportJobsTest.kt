/*
 * Walks the More page's support flow end to end in Robolectric: the FAQ tab, the call link, a
 * feedback topic, the form, photos on the review screen and sending to StandIn.server. Shadows for
 * Google Play services and the fused location provider apply to the whole class, so the shop field
 * sees a fixed last location. The navigation helpers build on one another: openSupport, then
 * openTopics, then openForm. Each helper ends in waitFor until the expected fragment is current.
 * Sent forms are read back as JSON from the server's _stub/forms endpoint and compared field by
 * field.
 */
package lt.telrimex.aciu.features.support

import android.app.Activity
import android.Manifest
import android.content.Context
import android.location.Location
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import java.time.Instant
import java.util.SimpleTimeZone
import java.util.TimeZone
import lt.telrimex.aciu.features.support.feedback.FeedbackViewController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.content.ContentProvider
import android.content.ComponentName
import android.content.ContentValues
import android.content.IntentFilter
import android.provider.MediaStore
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.ui.form.FormInputType
import com.google.gson.JsonParser
import inputs.TextInputView
import java.io.ByteArrayInputStream
import java.net.URL
import lt.telrimex.aciu.features.support.feedback.form.FeedbackFormFragmentArgs
import lt.telrimex.aciu.features.support.feedback.form.FeedbackFormViewController
import lt.telrimex.aciu.features.support.feedback.review.ReviewViewController
import lt.telrimex.aciu.features.support.feedback.topic.TopicPickViewController
import lt.telrimex.aciu.model.ShopInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import ui.feedback.CardTypeInputView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.aciu.features.support.faq.FaqController
import lt.telrimex.app.MainActivity
import lt.telrimex.app.R
import lt.telrimex.app.StandIn
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Job S1 (support: FAQ, call, feedback topic, form with photos and shop picked or preselected by location, review and
 * send), opened from the More page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SupportJobsTest.PlayServices::class, SupportJobsTest.FusedProvider::class])
class SupportJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandIn.server }
        /**
         * These fixed bytes serve as both the gallery photo and the camera's output, and the sent
         * attachment size is compared with PHOTO.size.
         */
        val PHOTO = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10)
    }

    private lateinit var main: MainActivity

    private fun start(phone: String) {
        StandIn.logIn(phone)
        StandIn.await(StandIn.component().cacheSyncer.syncAll()) // as the onboarding's success step does
        main = StandIn.startMain().get()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Picking HomeController by type keeps the lookup working while another fragment, such as the
     * rate prompt, shares the main host's fragment manager.
     */
    private val home get() = (main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment)
        .childFragmentManager.fragments.first { it is HomeController } as HomeController
    private val morePage get() = home.findNavHost(4)!!
    private fun screen(): Fragment = morePage.childFragmentManager.primaryNavigationFragment
        ?: morePage.childFragmentManager.fragments.last()

    /**
     * Polls every 20 ms for at most 20 s, idling the main looper each round. A timeout names the
     * More page's current destination.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) {
                "timed out waiting for $what (at ${morePage.navController.currentDestination?.displayName})"
            }
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    /** Opens the More page from the bottom menu and clicks its support row. */
    private fun openSupport(): FeedbackFaqViewController {
        val menuItems = main.findViewById<ViewGroup>(R.id.appMenu).getChildAt(0) as ViewGroup
        menuItems.getChildAt(4).performClick()
        ShadowLooper.idleMainLooper()
        // cardFirst on the More page leads to support, and the wait covers that navigation.
        screen().requireView().findViewById<android.view.View>(R.id.cardFirst).performClick()
        waitFor("the support page") { screen() is FeedbackFaqViewController }
        return screen() as FeedbackFaqViewController
    }

    /** A photo in the gallery: a content URI with its size, as the system picker hands it back. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Answers any URI with one row: its display name is the URI's last path segment and its
         * size is PHOTO's length. For example, a URI ending in bread.png gives the name bread.png,
         * which is the name the test later expects on the first attachment.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply {
                addRow(arrayOf<Any>(uri.lastPathSegment!!, PHOTO.size.toLong()))
            }
        override fun getType(uri: Uri) = "image/png"
        /**
         * Nothing is written here: insert returns null, and delete and update report zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private fun openTopics(): TopicPickViewController {
        val support = openSupport()
        ShadowLooper.idleMainLooper()
        // The feedback tab lives in the support page's own fragment manager, not the More page's.
        // Clicking its retryButton leads to the topic list.
        val feedbackTab = support.childFragmentManager.fragments.first { it is lt.telrimex.aciu.features.support.feedback.FeedbackViewController }
        feedbackTab.requireView().findViewById<View>(R.id.retryButton).performClick()
        waitFor("the topics") { screen() is TopicPickViewController }
        return screen() as TopicPickViewController
    }

    /** Picks the topic group at [position] (a group of one topic opens its form). */
    private fun openForm(position: Int): FeedbackFormViewController {
        val list = listIn(openTopics().requireView())
        // The row at position exists only after the list is laid out and bound, so the wait is on
        // the layout manager having a view there.
        waitFor("the topic list") { list.layoutManager!!.findViewByPosition(position) != null }
        list.layoutManager!!.findViewByPosition(position)!!.findViewById<View>(R.id.itemLayout).performClick()
        waitFor("the form") { screen() is FeedbackFormViewController }
        return screen() as FeedbackFormViewController
    }

    /**
     * Searches depth-first for the first RecyclerView. runCatching turns a child subtree without
     * one into null, so the next child is tried. If no subtree has one, firstNotNullOf throws
     * NoSuchElementException, and a root that is neither a RecyclerView nor a ViewGroup fails the
     * cast.
     */
    private fun listIn(view: View): RecyclerView = view as? RecyclerView
        ?: (0 until (view as ViewGroup).childCount).firstNotNullOf { i -> (view.getChildAt(i) as? ViewGroup)?.let { runCatching { listIn(it) }.getOrNull() } }

    /**
     * Returns every form the server has received so far. Tests note the count first and read the
     * new entry at that index.
     */
    private fun forms() = JsonParser.parseString(URL(StandIn.server.baseUrl() + "_stub/forms").readText()).asJsonArray

    /**
     * A field is found by a tag equal to its field name, and its text goes into the
     * TextInputView's inner inputText.
     */
    private fun type(form: View, field: String, text: String) =
        (form.findViewWithTag<View>(field) as TextInputView).input.inputText.setText(text)

    @Test
    fun feedbackWithTopicTextShopAndPhotosReachesTheServer() {
        start("+37060000001")
        val form = openForm(2) // Shops
        val view = form.requireView()
        type(view, "comment", "The shop was out of bread")
        // The shop field can only match typed text once shops are in the local box store.
        waitFor("the shops") { StandIn.component().boxStore.boxFor(ShopInfo::class.java).count() > 0 }
        val shop = view.findViewWithTag<View>("shop").findViewById<AutoCompleteTextView>(R.id.dropdownInput)
        val feedback = FeedbackFormFragmentArgs.fromBundle(form.requireArguments()).form!!
        // Each round clears and retypes the shop, so the field sees a fresh text change. This
        // repeats until the form object holds a SHOP_REQUIRED parameter.
        waitFor("the shop picked") {
            shop.setText(""); shop.setText("Ozo g. 18, Vilnius")
            feedback.getParameter(FormInputType.SHOP_REQUIRED) != null
        }
        view.findViewById<Button>(R.id.button).performClick()
        waitFor("the review") { screen() is ReviewViewController }

        val review = screen().requireView()
        val photo = Uri.parse("content://lt.telrimex.test.gallery/photos/bread.png")
        // The provider and the input stream are registered before the picker result arrives, so
        // the app can query the URI and open its bytes.
        Robolectric.setupContentProvider(Gallery::class.java, "lt.telrimex.test.gallery")
        shadowOf(main.contentResolver).registerInputStreamSupplier(photo) { ByteArrayInputStream(PHOTO) }
        // actionListButton shows a source dialog. Item 1 takes the gallery route, whose result
        // carries the photo URI as data; item 0 is used later for the camera.
        review.findViewById<View>(R.id.actionListButton).performClick()
        waitFor("the photo source") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val picker = shadowOf(main).nextStartedActivityForResult
        // The started picker's own intent is passed back, so the result reaches the request that
        // launched it.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo))
        // The adapter holds one item more than there are photos: 2 after the first photo, 3 after
        // the second.
        waitFor("the photo shown") { review.findViewById<RecyclerView>(R.id.actionListRecycler).adapter!!.itemCount == 2 }
        // and one taken with the camera app, which writes it into the file the app hands it
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        shadowOf(main.packageManager).addActivityIfNotPresent(camera)
        // Registering an activity for ACTION_IMAGE_CAPTURE in the DEFAULT category gives the
        // capture intent an activity to resolve to.
        shadowOf(main.packageManager).addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        review.findViewById<View>(R.id.actionListButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        val capture = shadowOf(main).nextStartedActivityForResult
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera result carries no data. The photo must already be in the cache-dir file named
        // by the EXTRA_OUTPUT URI's last segment when RESULT_OK comes back, and the size check
        // below confirms those bytes were sent.
        java.io.File(main.cacheDir, output.lastPathSegment!!).writeBytes(PHOTO)
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null)
        waitFor("the camera's photo shown") { review.findViewById<RecyclerView>(R.id.actionListRecycler).adapter!!.itemCount == 3 }

        // the comment typed on the form is the review's, and so what is sent
        assertEquals("The shop was out of bread", review.findViewById<lt.telrimex.aciu.common.ui.main.AppInput>(R.id.photoInputField).inputText.text.toString())
        // Counting before sending lets the new form be picked out as the entry at that index.
        val sentBefore = forms().size()
        review.findViewById<View>(R.id.photoSubmitButton).performClick()
        waitFor("the form sent") { forms().size() == sentBefore + 1 }
        val sent = forms()[sentBefore].asJsonObject
        val fields = sent["fields"].asJsonObject
        assertEquals("shop", fields["category"].asString)
        assertEquals("The shop was out of bread", fields["comment"].asString)
        assertEquals("Ozo g. 18, Vilnius", fields["shop"].asString)
        assertEquals("jonas@example.test", fields["email_or_phone"].asString)
        // There are two attachments, in the order added. The gallery file keeps its provider
        // display name, and the camera file keeps its output name and PHOTO's size.
        assertEquals(2, sent["attachments"].asJsonArray.size())
        assertEquals("bread.png", sent["attachments"].asJsonArray[0].asJsonObject["fileName"].asString)
        assertEquals(output.lastPathSegment, sent["attachments"].asJsonArray[1].asJsonObject["fileName"].asString)
        assertEquals(PHOTO.size, sent["attachments"].asJsonArray[1].asJsonObject["size"].asInt)
        waitFor("the success screen") { morePage.navController.currentDestination!!.id == R.id.feedbackSuccessScreen }
    }

    @Test
    fun theFormMarksAMalformedCardNumberAndEmailAndSendsNothing() {
        start("+37060000001")
        // The count is taken before any input, so the final comparison shows this test sent
        // nothing.
        val sentBefore = forms().size()
        val form = openForm(1) // Loyalty card: a one-page form
        val view = form.requireView()
        val submit = view.findViewById<Button>(R.id.button)
        waitFor("the form checked") { !submit.isEnabled } // the comment is required and empty
        type(view, "comment", "My card does not work")
        val card = view.findViewWithTag<CardTypeInputView>("card_number")
        // The card error is set when the field loses focus. Focus therefore enters the card field
        // before its text changes and moves away after.
        card.input.requestFocus()
        card.input.setText("1234")
        view.findViewWithTag<TextInputView>("comment").input.inputText.requestFocus() // leaving the card number
        ShadowLooper.idleMainLooper()
        assertEquals(main.getString(R.string.invalidCardNumber),
            card.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.imageInputTextLayout).error?.toString())
        assertFalse(submit.isEnabled)
        // A card number the form accepts plus a malformed email leaves submit enabled. The email
        // is rejected only on the click.
        card.input.setText("200000011")
        type(view, "email_or_phone", "jonas@example")
        assertTrue(submit.isEnabled)
        submit.performClick()
        ShadowLooper.idleMainLooper()
        val email = view.findViewWithTag<TextInputView>("email_or_phone").input
        assertEquals(main.getString(R.string.invalidEmailOrPhone),
            email.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.imageInputTextLayout).error?.toString())
        // Any upload would be asynchronous, so the test pauses half a second before checking that
        // the form count is unchanged and the form is still current.
        Thread.sleep(500)
        assertEquals(sentBefore, forms().size())
        assertTrue(screen() is FeedbackFormViewController)
    }

    /** The form for app wishes, over the topics and the support root on the More page. */
    private fun assertTheWishesFormIsOpen() {
        waitFor("the feedback form") { screen() is FeedbackFormViewController }
        val args = FeedbackFormFragmentArgs.fromBundle(screen().requireArguments())
        // The DESIRES subcategory in the navigation args marks the wishes topic. Selected position
        // 4 checks that the bottom menu moved to the More page.
        assertEquals(topics.TopicSubcategory.DESIRES, args.topic!!.subcategory)
        assertEquals(4, home.getSelectedPosition())
        val stack = morePage.navController.currentBackStack.value.map { it.destination.id }
        // Only the last three back-stack entries are compared. Their order means back from the
        // form leads to fragment_mobile_feedback and then to feedback_topics.
        assertEquals(listOf(R.id.feedback_topics, R.id.fragment_mobile_feedback, R.id.fragment_mobile_feedback_form), stack.takeLast(3))
    }

    @Test
    fun theFeedbackPushLinkOpensTheWishesForm() {
        // There is no cache sync here. The link is handed to MainActivity at start, and the form
        // must open from that intent alone.
        StandIn.logIn("+37060000001")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.shop.example/feedback"))
        main = StandIn.startMain(link).get()
        ShadowLooper.idleMainLooper()
        assertTheWishesFormIsOpen()
    }

    @Test
    fun theRatePromptsDislikeOpensTheWishesForm() {
        start("+37060000001")
        // showReview puts the rate prompt on the main host, and this test treats its
        // buttonBarPositive button as the dislike answer.
        main.showReview()
        ShadowLooper.idleMainLooper()
        val host = main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment
        host.childFragmentManager.fragments.last().requireView().findViewById<View>(R.id.buttonBarPositive).performClick()
        // The prompt counts as closed once HomeController is back among the main host's fragments.
        // Only then is the More page's stack checked.
        waitFor("the prompt closed") { host.childFragmentManager.fragments.any { it is HomeController } }
        assertTheWishesFormIsOpen()
    }

    @Test
    fun theFaqPageLoadsItsUrlFromTheSettings() {
        start("+37060000001")
        val support = openSupport()
        val view = support.requireView()
        val tabs = view.findViewById<TabLayout>(R.id.tabs)
        // Tab 1 is the FAQ page. The pager's fragment may not yet exist or be resumed right after
        // the switch, so the test waits for a resumed FaqController.
        tabs.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        assertEquals(1, view.findViewById<ViewPager2>(R.id.pager).currentItem)
        waitFor("the FAQ page") { support.childFragmentManager.fragments.any { it is FaqController && it.isResumed } }
        val faq = support.childFragmentManager.fragments.first { it is FaqController }
        val web = faq.requireView().findViewById<android.webkit.WebView>(R.id.webContentWebView)
        // lastLoadedUrl records the WebView's latest load. It stays null until the page has read
        // its address from the settings.
        waitFor("the FAQ address") { shadowOf(web).lastLoadedUrl != null }
        assertEquals("https://www.example.test/duk", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun theSupportPhoneIsDialledDuringTheOpeningHours() {
        // The offset makes local time read 12:00. If now is 08:20 UTC, now mod 86,400,000 is
        // 30,000,000, so the offset is 43,200,000 − 30,000,000 = 13,200,000 ms. At 15:00 UTC the
        // offset is negative, −10,800,000.
        val zone = TimeZone.getDefault()
        // the device's clock at noon: the link is enabled from 8:00 to 21:59
        TimeZone.setDefault(SimpleTimeZone((12 * 3_600_000 - Instant.now().toEpochMilli() % 86_400_000).toInt(), "noon"))
        try {
            start("+37060000001")
            val feedback = openSupport().childFragmentManager.fragments.first { it is FeedbackViewController }
            val link = feedback.requireView().findViewById<TextView>(R.id.phoneLink)
            assertTrue(link.isEnabled)
            link.performClick()
            // nextStartedActivity yields started intents in turn and null at the end, which ends
            // the sequence. Non-dial intents are skipped, and first throws if none is ACTION_DIAL.
            val dial = generateSequence { shadowOf(main).nextStartedActivity }.first { it.action == Intent.ACTION_DIAL }
            assertEquals("tel:+37070000000", dial.dataString)
        } finally {
            // Restoring the saved zone in finally keeps the change from reaching later tests in
            // the same JVM.
            TimeZone.setDefault(zone)
        }
    }

    /** Google Play services on this device: present, their fused provider's last fix 30 m from the shop at Ozo g. 18. */
    @Implements(GoogleApiAvailability::class)
    class PlayServices {
        /**
         * Always reports SUCCESS for the availability check.
         */
        @Implementation fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    @Implements(LocationServices::class)
    class FusedProvider {
        companion object {
            /**
             * A reflective Proxy implements FusedLocationProviderClient. getLastLocation returns a
             * completed Task with the fixed fix, and every other method returns a completed Task
             * holding null.
             */
            @JvmStatic @Implementation
            fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient =
                Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
                    if (method.name == "getLastLocation") Tasks.forResult(Location("fused").apply { latitude = 54.7107; longitude = 25.2755 })
                    else Tasks.forResult(null)
                } as FusedLocationProviderClient
        }
    }

    @Test
    fun theShopFormPreselectsTheNearestShopByLocation() {
        start("+37060000001")
        // The permission is granted before the form opens, so the shop field can read location
        // while it loads.
        shadowOf(main.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The list is taken before the form opens, so anything recorded while the shop is
        // preselected shows up in the final check.
        val undelivered = StandIn.undelivered()
        val form = openForm(2) // Shops
        val shop = form.requireView().findViewWithTag<View>("shop").findViewById<AutoCompleteTextView>(R.id.dropdownInput)
        waitFor("the nearest shop") { shop.text.toString() == "Ozo g. 18, Vilnius" }
        assertEquals(emptyList<Throwable>(), undelivered)   // set on the main thread, where the field's views run
    }
}
