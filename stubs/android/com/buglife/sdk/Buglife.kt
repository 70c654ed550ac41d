// Stand-in for the bug-report SDK the app uses (a fork of Buglife, not served on Maven Central): it keeps the
// configuration and attachments the app hands it; no shake detection and no reports are sent.
package com.buglife.sdk

import android.app.Application
import java.io.File

enum class RetryPolicy { AUTOMATIC, MANUAL }

enum class InvocationMethod { SHAKE, SCREENSHOT, NONE }

/** The app's hooks into the report flow. */
interface BuglifeListener {
    fun onReportFlowStarted()
    fun onReportFlowFinished()
    fun onAttachmentRequest()
}

class FileAttachment(val file: File, val mimeType: String, val deleteAfterUpload: Boolean)

object Buglife {
    var apiUrl: String? = null; private set
    var apiKey: String? = null; private set
    var application: Application? = null; private set
    var retryPolicy = RetryPolicy.AUTOMATIC; private set
    var invocationMethod = InvocationMethod.SHAKE; private set
    var screenshotsEnabled = true; private set
    var tokenProvider: (() -> String?)? = null; private set
    var listener: BuglifeListener? = null; private set
    var userEmail: String? = null; private set
    var userIdentifier: String? = null; private set
    val attachments = mutableListOf<FileAttachment>()

    @JvmStatic fun setApiUrl(url: String) { apiUrl = url }
    @JvmStatic fun initWithApiKey(app: Application, key: String) { application = app; apiKey = key }
    @JvmStatic fun setRetryPolicy(policy: RetryPolicy) { retryPolicy = policy }
    @JvmStatic fun setInvocationMethod(method: InvocationMethod) { invocationMethod = method }
    @JvmStatic fun setScreenshotsEnabled(enabled: Boolean) { screenshotsEnabled = enabled }
    @JvmStatic fun setTokenProvider(provider: () -> String?) { tokenProvider = provider }
    @JvmStatic fun setListener(l: BuglifeListener) { listener = l }
    @JvmStatic fun addAttachment(attachment: FileAttachment) { attachments += attachment }
    @JvmStatic fun setUserEmail(email: String?) { userEmail = email }
    @JvmStatic fun setUserIdentifier(identifier: String?) { userIdentifier = identifier }
}
