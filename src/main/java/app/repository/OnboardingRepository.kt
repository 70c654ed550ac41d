/*
 * Wraps each onboarding endpoint of ShopApi in an Rx stream passed through the transformers of
 * schedulerProvider, which comes from ApiRepository. No method holds state of its own. The only
 * side effect is clearing BlockedUntilStore.blockedUntil after a successful physical confirmation
 * send or onboarding confirmation. Requests and responses pass through unchanged, and errors reach
 * the caller as the API emits them.
 */
package app.repository

import app.api.ShopApi
import app.cache.ApiRepository
import app.onboarding.BlockedUntilStore
import app.scheduler.SchedulerProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import lt.telrimex.aciu.model.Token
import lt.telrimex.aciu.model.onboarding.CardActivateRequest
import lt.telrimex.aciu.model.onboarding.CardDataResponse
import lt.telrimex.aciu.model.onboarding.CheckOnboardingRequest
import lt.telrimex.aciu.model.onboarding.CheckOnboardingResponse
import lt.telrimex.aciu.model.onboarding.CodeCheckResponse
import lt.telrimex.aciu.model.onboarding.CreateUserResponse
import lt.telrimex.aciu.model.onboarding.CreateVirtualCardRequest
import lt.telrimex.aciu.model.onboarding.FinishOnboardingRequest
import lt.telrimex.aciu.model.onboarding.GetOnboardingFormRequest
import lt.telrimex.aciu.model.onboarding.GetOnboardingFormResponse
import lt.telrimex.aciu.model.onboarding.OnboardingConfirmationRequest
import lt.telrimex.aciu.model.onboarding.PhysicalCodeConfirmationRequest
import lt.telrimex.aciu.model.onboarding.PhysicalConfirmationSendRequest
import lt.telrimex.aciu.model.onboarding.PhysicalConfirmationSendResponse
import lt.telrimex.aciu.model.onboarding.UpdateOnboardingRequest
import lt.telrimex.aciu.model.onboarding.VirtualCodeConfirmationRequest

class OnboardingRepository(api: ShopApi, schedulerProvider: SchedulerProvider) : ApiRepository(api, schedulerProvider) {

    fun createUser(request: CreateVirtualCardRequest): Single<CreateUserResponse> =
        api.createUser(request).compose(schedulerProvider.singleTransformer())

    /**
     * Virtual and physical codes are checked through separate endpoints, though both return
     * CodeCheckResponse.
     */
    fun confirmVirtualCode(request: VirtualCodeConfirmationRequest): Single<CodeCheckResponse> =
        api.checkVirtualConfirmationCode(request).compose(schedulerProvider.singleTransformer())

    fun finishOnboarding(request: FinishOnboardingRequest): Single<Token> =
        api.finishOnboarding(request).compose(schedulerProvider.singleTransformer())

    fun checkOnboarding(request: CheckOnboardingRequest): Single<CheckOnboardingResponse> =
        api.checkOnboardingUser(request).compose(schedulerProvider.singleTransformer())

    /**
     * Clears the stored block time only when the server accepts the send; a failed send keeps it.
     */
    fun sendPhysicalConfirmation(confirmationRequest: PhysicalConfirmationSendRequest): Single<PhysicalConfirmationSendResponse> {
        return api.sendPhysicalConfirmation(confirmationRequest)
            .doOnSuccess { BlockedUntilStore.blockedUntil = null }
            .compose(schedulerProvider.singleTransformer())
    }

    fun confirmPhysicalCode(request: PhysicalCodeConfirmationRequest): Single<CodeCheckResponse> =
        api.checkPhysicalConfirmationCode(request).compose(schedulerProvider.singleTransformer())

    /**
     * Looks up onboarding card data by card number alone, with no request body.
     */
    fun getCardData(cardNo: String): Single<CardDataResponse>  =
        api.getOnboardingCard(cardNo).compose(schedulerProvider.singleTransformer())

    fun activateCard(request: CardActivateRequest): Completable =
        api.activateCard(request).compose(schedulerProvider.completableTransformer())

    fun getOnboardingForm(request: GetOnboardingFormRequest): Single<GetOnboardingFormResponse> =
        api.getOnboardingForm(request).compose(schedulerProvider.singleTransformer())

    fun updateOnboarding(request: UpdateOnboardingRequest): Completable =
        api.updateOnboardingForm(request).compose(schedulerProvider.completableTransformer())

    /**
     * Like sendPhysicalConfirmation, this clears the block time only on completion, never on
     * error.
     */
    fun confirmOnboarding(request: OnboardingConfirmationRequest): Completable =
        api.sendOnboardingConfirmation(request).doOnComplete { BlockedUntilStore.blockedUntil = null }.compose(schedulerProvider.completableTransformer())
}
