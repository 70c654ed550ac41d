package app.repository

import app.api.ShopApi
import app.auth2.AccountStore
import app.cache.ApiRepository
import g7.b_2
import g7.m_2
import lt.telrimex.aciu.model.request.ConfirmationRequest
import lt.telrimex.aciu.model.request.LeaveLoyaltyRequest
import lt.telrimex.aciu.model.request.loyaltycard.BlockCardRequest
import lt.telrimex.aciu.model.response.CheckCardBlockResponse
import scheduler.SchedulerProvider
import app.onboarding.BlockedUntilStore

class LoyaltyCardRepository(
    api: ShopApi,
    schedulerProvider: SchedulerProvider,
    private val accountHelper: AccountStore
) : ApiRepository(api, schedulerProvider), LoyaltyCardApi {

    /**
     * Only fetchBlockStatus feeds this, and only when the fetched status differs from the stored
     * account flag.
     */
    private val blockStatusSubject: G7.b_2<Boolean> = G7.b_2.S0()

    /**
     * Leaving also resets the stored loyalty-terms agreement to false.
     */
    override fun leaveLoyalty(selectorValue: String, code: String): b_2 {
        return this.api.leaveLoyaltyCard(LeaveLoyaltyRequest(selectorValue, code))
            .n { this.accountHelper.setHasAgreedWithLoyaltyTerms(false) }
            .h(this.schedulerProvider.completableTransformer())
    }

    override fun observeBlockStatus(): m_2<Boolean> {
        return this.blockStatusSubject.X()
    }

    /**
     * Confirming also clears the stored blocked-until value.
     */
    override fun confirmBlock(confirmationRequest: ConfirmationRequest): b_2 {
        return this.api.sendLoyaltyCardConfirmation(confirmationRequest)
            .n { BlockedUntilStore.setBlockedUntil(null) }
            .h(this.schedulerProvider.completableTransformer())
    }

    /**
     * Unlike confirmBlock, this touches neither BlockedUntilStore nor the stored blocked flag. The
     * flag changes only through fetchBlockStatus.
     */
    override fun blockCard(blockCard: Boolean, selectorValue: String, code: String): b_2 {
        return this.api.blockCard(BlockCardRequest(blockCard, selectorValue, code))
            .h(this.schedulerProvider.completableTransformer())
    }

    override fun fetchBlockStatus(): m_2<Boolean> {
        return this.api.checkCardBlocked()
            .e(this.schedulerProvider.computation())
            .z { (blocked) ->
                if (this.accountHelper.isCardBlocked() != blocked) {
                    this.accountHelper.setCardBlocked(blocked)
                    this.blockStatusSubject.onNext(blocked)
                }
            }
            .d0(CheckCardBlockResponse::isBlocked)
    }
}
