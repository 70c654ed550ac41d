package app.repository

import Pa.C_2
import Pa.y_2
import g7.m_2

/**
 * AttachmentUploadRepository passes both arguments to ApiCalls unchanged.
 */
interface AttachmentUploadService {
    fun uploadAttachments(
        params: Map<String, C_2>,
        attachments: List<y_2.c_2>
    ): m_2<Boolean>
}
