package submission

import android.content.Context
import app.repository.AttachmentUploadService
import app.ui.form.FormInputType
import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.FeedbackForm
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends a feedback form: its fields, each under its input's field name, and its photos as a multipart POST
 * (api/v1/forms); emits the channel the answer will come by.
 */
class FormSubmitter(private val context: Context, private val uploadService: AttachmentUploadService) {

    fun submit(form: FeedbackForm): Observable<Channel> {
        // Inputs sharing a field name (COMMENT_REQUIRED on the form, COMMENT on the review) send the review's last.
        val fields = LinkedHashMap<String, String>()
        for (type in FormInputType.values().sortedBy { it == FormInputType.COMMENT }) {
            form.getParameter(type)?.let { fields[type.fieldName] = it }
        }
        val parts = fields.mapValues { it.value.toRequestBody(TEXT) }
        return uploadService.uploadAttachments(parts, form.createAttachmentsRequest(context))
            .map { channelOf(form) }
    }

    fun sendFeedback(form: FeedbackForm): Observable<Channel> = submit(form)

    private fun channelOf(form: FeedbackForm): Channel {
        val contact = form.getParameter(FormInputType.EMAIL_OR_PHONE_REQUIRED)
            ?: form.getParameter(FormInputType.EMAIL_ONLY_REQUIRED)
        return when {
            contact.isNullOrEmpty() -> Channel.NONE
            contact.contains('@') -> Channel.EMAIL
            else -> Channel.PHONE
        }
    }

    enum class Channel { NONE, EMAIL, PHONE }

    private companion object {
        val TEXT = "text/plain".toMediaType()
    }
}
