/*
 * Uploads form fields and multipart attachments through the shop API, passing the resulting
 * Boolean stream through the scheduler provider's transformer before returning it.
 */
package app.repository

import app.api.ShopApi
import app.cache.ApiRepository
import app.scheduler.SchedulerProvider
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import okhttp3.MultipartBody
class AttachmentUploadRepository(
    api: ShopApi,
    schedulerProvider: SchedulerProvider
) : ApiRepository(api, schedulerProvider), AttachmentUploadService {

    /**
     * Adds no retry or error mapping, so API errors reach the subscriber unchanged.
     */
    override fun uploadAttachments(
        params: Map<String, RequestBody>,
        attachments: List<MultipartBody.Part>
    ): Observable<Boolean> =
        api.submitForm(params, attachments)
            .compose(schedulerProvider.applySchedulers())
}
