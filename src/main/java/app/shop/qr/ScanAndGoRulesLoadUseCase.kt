/*
 * Asks whether a trip is active, unwrapping with getOrThrow so a failure propagates as an
 * exception.
 */
package app.shop.qr

import app.repository.ScanAndGoApi

class ScanAndGoRulesLoadUseCase(private val scanAndGoRepository: ScanAndGoApi) {

    suspend fun loadRules(): Boolean = scanAndGoRepository.isTripActive().getOrThrow()
}
