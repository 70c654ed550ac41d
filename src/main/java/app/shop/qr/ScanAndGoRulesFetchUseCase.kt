/*
 * Wraps a single call to the repository's finishTrip and returns its AsyncResult unchanged.
 */
package app.shop.qr

import app.network2.AsyncResult
import app.repository.ScanAndGoApi

class ScanAndGoRulesFetchUseCase(private val scanAndGoRepository: ScanAndGoApi) {

    suspend fun fetchRules(): AsyncResult<Unit> = scanAndGoRepository.finishTrip()

}
