package app.repository

import app.api.ShopApi
import app.cache.ApiRepository
import app.scheduler.SchedulerProvider
import g7.m_2
import Pa.C_2
import Pa.y_2

class AttachmentUploadRepository(
    api: ShopApi,
    schedulerProvider: SchedulerProvider
) : ApiRepository(api, schedulerProvider), AttachmentUploadService {

    /**
     * Params and attachments go to ApiCalls unchanged; only the schedulers are added here.
     */
    override fun uploadAttachments(
        params: Map<String, C_2>,
        attachments: List<y_2.c_2>
    ): m_2<Boolean> =
        ApiCalls.uploadAttachments(params, attachments)
            .e(RxSchedulers.applyObservableSchedulers())
}
