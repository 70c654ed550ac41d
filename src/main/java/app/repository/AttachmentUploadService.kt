/*
 * Declares the multipart upload contract that AttachmentUploadRepository fulfils by delegating to
 * the shop API.
 */
package app.repository

import okhttp3.RequestBody
import okhttp3.MultipartBody
import io.reactivex.rxjava3.core.Observable
interface AttachmentUploadService {
    fun uploadAttachments(
        params: Map<String, RequestBody>,
        attachments: List<MultipartBody.Part>
    ): Observable<Boolean>
}
