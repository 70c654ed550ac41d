package submission

import android.content.Context
import app.repository.AttachmentUploadService
import app.ui.form.FormInputType
import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.FeedbackForm
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends a feedback form: its fields, each under its input's field name, and its photos as a multipart POST
 * (api/v1/forms); emits the channel the answer will come by.
 */
class FormSubmitter(private val context: Context, private val uploadService: AttachmentUploadService) {

    fun submit(form: FeedbackForm): Observable<Channel> {
        val fields = LinkedHashMap<String, RequestBody>()
        for ((type, value) in form.params) {
            if (value != null) fields[type.fieldName] = value.toRequestBody(TEXT)
        }
        return uploadService.uploadAttachments(fields, form.createAttachmentsRequest(context))
            .map { channelOf(form) }
    }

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
