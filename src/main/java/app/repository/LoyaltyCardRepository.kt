/*
 * Implements LoyaltyCardApi over ShopApi and keeps the flags in AccountStore and BlockedUntilStore
 * in step with the server. fetchBlockStatus is the only code that pushes into blockStatusSubject,
 * so observeBlockStatus emits only after a fetch has found a changed status. The side effects of
 * leaving loyalty and of confirming a block run only when the call completes successfully.
 */
package app.repository

import app.api.ShopApi
import app.auth2.AccountStore
import app.cache.ApiRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.request.ConfirmationRequest
import lt.telrimex.aciu.model.request.LeaveLoyaltyRequest
import lt.telrimex.aciu.model.request.loyaltycard.BlockCardRequest
import lt.telrimex.aciu.model.response.CheckCardBlockResponse
import app.scheduler.SchedulerProvider
import app.onboarding.BlockedUntilStore

class LoyaltyCardRepository(
    api: ShopApi,
    schedulerProvider: SchedulerProvider,
    private val accountHelper: AccountStore
) : ApiRepository(api, schedulerProvider), LoyaltyCardApi {

    /**
     * The BehaviorSubject is created with no initial value, so a subscriber gets nothing until the
     * first change and then the latest value.
     */
    private val blockStatusSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean> = io.reactivex.rxjava3.subjects.BehaviorSubject.create()

    override fun leaveLoyalty(selectorValue: String, code: String): Completable {
        return this.api.leaveLoyaltyCard(LeaveLoyaltyRequest(selectorValue, code))
            .doOnComplete { this.accountHelper.setHasAgreedWithLoyaltyTerms(false) }
            .compose(this.schedulerProvider.completableTransformer())
    }

    override fun observeBlockStatus(): Observable<Boolean> {
        // hide() stops callers from casting the result back to the subject and emitting values
        // themselves.
        return this.blockStatusSubject.hide()
    }

    override fun confirmBlock(confirmationRequest: ConfirmationRequest): Completable {
        return this.api.sendLoyaltyCardConfirmation(confirmationRequest)
            .doOnComplete { BlockedUntilStore.blockedUntil = null }
            .compose(this.schedulerProvider.completableTransformer())
    }

    override fun blockCard(blockCard: Boolean, selectorValue: String, code: String): Completable {
        return this.api.blockCard(BlockCardRequest(blockCard, selectorValue, code))
            .compose(this.schedulerProvider.completableTransformer())
    }

    override fun fetchBlockStatus(): Observable<Boolean> {
        return this.api.checkCardBlocked()
            .subscribeOn(this.schedulerProvider.computation()).observeOn(this.schedulerProvider.main())
            .doOnNext { (blocked) ->
                if (this.accountHelper.isLoyaltyCardBlocked() != blocked) {
                    this.accountHelper.setLoyaltyCardBlocked(blocked)
                    this.blockStatusSubject.onNext(blocked)
                }
            }
            .map(CheckCardBlockResponse::isBlocked)
    }
}
