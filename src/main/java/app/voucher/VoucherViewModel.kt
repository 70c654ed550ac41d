/*
 * Sends a voucher code to the shop API and reports progress, success or a resolved error message
 * through callbacks. The request subscription is kept for dispose. Separately, it splits a
 * 21-character code into two short parts.
 */
package app.voucher

import app.api.ShopApi
import app.network.ErrorMessageResolver
import app.scheduler.SchedulerProvider
import io.reactivex.rxjava3.disposables.Disposable
import logging.Logger
import lt.telrimex.aciu.model.request.AddVoucherRequest

class VoucherViewModel(
    private val api: ShopApi,
    val errorHandler: ErrorMessageResolver,
    private val schedulerProvider: SchedulerProvider
) {

    private var disposable: Disposable? = null

    fun addVoucher(
        code: String,
        onSuccess: Function0<Unit>,
        onProgress: Function0<Unit>,
        onError: Function1<String, Unit>
    ) {
        disposable = api.addVoucher(AddVoucherRequest(code))
            .compose(schedulerProvider.applySchedulers())
            .doOnSubscribe { onProgress() }
            .subscribe({
                onSuccess()
            }, {
                Logger.error(it)
                onError(errorHandler.getErrorMessage(it))
            })
    }

    fun dispose() {
        disposable?.dispose()
    }

    fun parseVoucherCode(code: String): Pair<String, String> {
        // The code redeems money, so only its length goes to the log.
        Logger.log("add money code: %s", "*".repeat(code.length))

        // Only 21-character codes are parsed, and any other length gives ("0","0"). Characters
        // 16..19 split into two pairs, and a leading zero is dropped from the first pair, so
        // "0512" there gives ("5","12").
        return if (code.length == 21) {
            val pureCode = code.substring(16, 20)
            val amountBig = pureCode.chunked(2)
            val amount = if (amountBig[0].startsWith("0")) {
                amountBig[0].drop(1)
            } else amountBig[0]
            Pair(amount, amountBig[1])
        } else {
            Pair("0", "0")
        }
    }

    companion object
}
