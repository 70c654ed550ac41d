/*
 * Declares the Retrofit endpoints for the loyalty shop backend as RxJava 3 Observable, Single or
 * Completable streams. Each call is cold: nothing is sent until the stream is subscribed, and each
 * subscription sends the request again. An Observable here emits one parsed body and completes, a
 * Single emits one body or an error, and a Completable reports only success or failure. The
 * endpoints cover user and profile data, offers, payment cards and payments, PIN handling,
 * onboarding, shopping lists, games and notifications, and share no state. Flows such as adding a
 * payment card or onboarding take several calls, which the caller chains.
 */
package app.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import lt.telrimex.aciu.features.profile.ProfileInfo
import lt.telrimex.aciu.model.Announcement
import lt.telrimex.aciu.model.Banner
import lt.telrimex.aciu.model.Card
import lt.telrimex.aciu.model.Club
import lt.telrimex.aciu.model.DirectMarketing
import lt.telrimex.aciu.model.GameCanPlayResponse
import lt.telrimex.aciu.model.OfferCategory
import lt.telrimex.aciu.model.OfferInfo
import lt.telrimex.aciu.model.PaymentHistory
import lt.telrimex.aciu.model.PinValidationResult
import lt.telrimex.aciu.model.Setting
import lt.telrimex.aciu.model.ShopInfo
import lt.telrimex.aciu.model.ShopTransaction
import lt.telrimex.aciu.model.Token
import lt.telrimex.aciu.model.UserBalance
import lt.telrimex.aciu.model.UserInfo
import lt.telrimex.aciu.model.UserOffersStatistics
import lt.telrimex.aciu.model.UserSavingsStatistics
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
import lt.telrimex.aciu.model.request.AddVoucherRequest
import lt.telrimex.aciu.model.request.AnnouncementActionRequest
import lt.telrimex.aciu.model.request.AutoPaymentRequest
import lt.telrimex.aciu.model.request.BarcodeRequest
import lt.telrimex.aciu.model.request.ChangePinRequest
import lt.telrimex.aciu.model.request.ConfirmationRequest
import lt.telrimex.aciu.model.request.DeleteCardRequest
import lt.telrimex.aciu.model.request.DirectMarketingRequest
import lt.telrimex.aciu.model.request.Empty
import lt.telrimex.aciu.model.request.InitResetPinRequest
import lt.telrimex.aciu.model.request.LeaveLoyaltyRequest
import lt.telrimex.aciu.model.request.NotificationTokenRequest
import lt.telrimex.aciu.model.request.Pin
import lt.telrimex.aciu.model.request.PinConfirmationCodeCheckRequest
import lt.telrimex.aciu.model.request.PurchaseHistoryRequest
import lt.telrimex.aciu.model.request.RemoveProfileValueRequest
import lt.telrimex.aciu.model.request.loyaltycard.BlockCardRequest
import lt.telrimex.aciu.model.request.profile.NotificationSettingsRequest
import lt.telrimex.aciu.model.request.profile.ProfileChangeLoginRequest
import lt.telrimex.aciu.model.request.profile.ProfileChangeRequest
import lt.telrimex.aciu.model.request.profile.ProfileConfirmationRequest
import lt.telrimex.aciu.model.response.ActivateOffersResponse
import lt.telrimex.aciu.model.response.AddVoucherResponse
import lt.telrimex.aciu.model.response.BarcodeResponse
import lt.telrimex.aciu.model.response.BirthdayImagesResponse
import lt.telrimex.aciu.model.response.CheckCardBlockResponse
import lt.telrimex.aciu.model.response.ConfirmationSourcesResponse
import lt.telrimex.aciu.model.response.CouponCountDownResponse
import lt.telrimex.aciu.model.response.EReceiptAgreementResponse
import lt.telrimex.aciu.model.response.GamePlayResponse
import lt.telrimex.aciu.model.response.GameResponse
import lt.telrimex.aciu.model.response.HasLoyaltyTermsAgreeResponse
import lt.telrimex.aciu.model.response.NotificationSettingsResponse
import lt.telrimex.aciu.model.response.OffersResponse
import lt.telrimex.aciu.model.response.PinConfirmationCodeCheckResponse
import lt.telrimex.aciu.model.response.PurchaseHistoryResponse
import lt.telrimex.aciu.model.response.RegularOffersResponse
import lt.telrimex.aciu.model.response.ShoppingListsDTO
import lt.telrimex.aciu.model.response.ShoppingListsSuggestionsResponse
import lt.telrimex.aciu.model.response.TranslationsResponse
import lt.telrimex.aciu.model.response.cardv2.CardInitResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**ShopApi as interface
 * Shop api for communicate with backend
 */
interface ShopApi {
    @GET("api/v1/users/current")
    fun getCurrentUser(): Observable<UserInfo>

    /**
     * The forced flag is sent as the literal true or false in the query string, and the server
     * decides what it changes.
     */
    @GET("api/v1/statistics")
    fun getOffersStatistics(@Query("forced") forced: Boolean): Observable<UserOffersStatistics>

    /**
     * Month and year are sent as two integer query parameters, so one call covers a single month
     * of a single year.
     */
    @GET("api/v1/statistics/detailed")
    fun getDetailedSavingsStatistics(@Query("month") month: Int, @Query("year") year: Int): Observable<UserSavingsStatistics>

    @GET("api/v1/profile")
    fun getProfile(): Observable<ProfileInfo>

    /**
     * Typed as Observable<Empty>, so on a success status it emits one Empty and completes; an
     * error status arrives as onError with an HttpException.
     */
    @POST("api/v1/users/logout")
    fun logout(): Observable<Empty>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, while paths without
     * one are appended to the base URL's own path. The two forms reach the same address only when
     * the base URL has no path of its own. The same holds for the other slash-prefixed paths
     * below.
     */
    @POST("/api/v1/tare/voucher/add")
    fun addVoucher(@Body request: AddVoucherRequest): Observable<AddVoucherResponse>

    /**
     * The receipt id is a Long path segment, while the transaction date goes as a plain string
     * query parameter in whatever format the caller builds.
     */
    @GET("api/v2/payments/history/{receipt}")
    fun getPaymentHistory(@Path("receipt") receiptId: Long, @Query(value = "transactionDate") transactionDate: String): Observable<PaymentHistory>

    @GET("api/v2/offers/recommended")
    fun getRecommendedOffers(): Observable<OffersResponse>

    @GET("api/v2/offers/app-only")
    fun getAppOnlyOffers(): Observable<OffersResponse>

    @GET("api/v2/offers/special-you")
    fun getSpecialOffers(): Observable<OffersResponse>

    /**
     * Retrofit repeats categories[] once per list element, so an empty list sends none. A null
     * description is left out of the URL entirely, and page selects the page of results.
     */
    @GET("api/v2/offers")
    fun getOffers(@Query("categories[]") categories: List<String>,
                  @Query("description") description: String?,
                  @Query("page") page: Int): Observable<RegularOffersResponse>

    @GET("api/v2/offers/categories")
    fun getOfferCategories(): Observable<List<OfferCategory>>

    @GET("api/v1/offers/{id}")
    fun getOfferInfo(@Path("id") id: String): Observable<OfferInfo>

    @GET("api/v2/offers/birthday")
    fun getBirthdayOffers(): Observable<OffersResponse>

    /**
     * Sends no request body; the Single emits exactly one ActivateOffersResponse or an error.
     */
    @POST("api/v2/offers/activate")
    fun activateOffers(): Single<ActivateOffersResponse>

    @GET("api/v1/offers/plants")
    fun getPlants(): Observable<List<ShopInfo>>

    @GET("api/v1/coupon/countdown")
    fun getCouponCountdown(): Observable<CouponCountDownResponse>

    @GET("api/v2/payments/cards")
    fun getSimplePaymentCards(): Observable<Card>

    /**
     * Starts adding a payment card under the v3 add path; completeAddPaymentCard below posts to
     * the same path extended with an id and a complete segment.
     */
    @POST("api/v3/payments/cards/add")
    fun initAddPaymentCard(): Single<CardInitResponse>

    @GET("api/v1/loyalty-cards/check-blocked")
    fun checkCardBlocked(): Observable<CheckCardBlockResponse>

    /**
     * As a Completable this succeeds on any 2xx status and never reads the response body.
     */
    @POST("api/v2/loyalty-cards/block")
    fun blockCard(@Body blockRequest: BlockCardRequest): Completable

    @POST("api/v3/payments/cards/add/{id}/complete")
    fun completeAddPaymentCard(@Path("id") id: String): Completable

    @POST("api/v1/loyalty-cards/confirmation/send")
    fun sendLoyaltyCardConfirmation(@Body request: ConfirmationRequest): Completable

    @HTTP(method = "DELETE", hasBody = true, path = "api/v2/payments/cards/{cardNo}")
    fun deletePaymentCard(@Path("cardNo") cardNo: String, @Body request: DeleteCardRequest): Completable

    @GET("api/v1/settings")
    fun getSettings(): Observable<List<Setting>>

    @GET("api/v1/translations/get")
    fun getTranslations(): Single<TranslationsResponse>

    /**
     * Works under the users/pin/confirmation path together with the sources and check endpoints
     * below; this one yields only Empty, while the check call answers with its own result type.
     */
    @POST("api/v1/users/pin/confirmation")
    fun initResetPin(@Body request: InitResetPinRequest): Observable<Empty>

    @GET("api/v1/users/pin/confirmation/sources")
    fun getPinConfirmationSources(): Observable<ConfirmationSourcesResponse>

    @POST("api/v1/users/pin/confirmation/check")
    fun checkPinConfirmationCode(@Body request: PinConfirmationCodeCheckRequest): Observable<PinConfirmationCodeCheckResponse>

    /**
     * The same Pin body type is posted to set, rules and validate. Set and change echo a Pin back,
     * while rules and validate answer with a PinValidationResult.
     */
    @POST("api/v1/users/pin")
    fun setPin(@Body pin: Pin): Observable<Pin>

    @POST("api/v1/users/pin/rules")
    fun getPinRules(@Body pin: Pin): Observable<PinValidationResult>

    @POST("api/v1/users/pin/validate")
    fun validatePin(@Body pin: Pin): Observable<PinValidationResult>

    @POST("api/v1/users/pin/change")
    fun changePin(@Body request: ChangePinRequest): Observable<Pin>

    /**
     * These profile writes are typed Observable<Any>, so the parsed body has no usable type and
     * callers can only react to success or failure.
     */
    @POST("api/v1/profile")
    fun updateProfile(@Body request: ProfileChangeRequest): Observable<Any>

    @POST("api/v1/profile/change-login")
    fun changeLogin(@Body request: ProfileChangeLoginRequest): Observable<Any>

    @POST("api/v1/profile/confirmation")
    fun confirmProfile(@Body request: ProfileConfirmationRequest): Observable<Any>

    @POST("api/v1/profile/remove-login")
    fun removeLogin(@Body request: RemoveProfileValueRequest): Observable<Any>

    @GET("api/v1/shopping/list")
    fun getShoppingList(): Single<ShoppingListsDTO>

    /**
     * Sends and receives the same ShoppingListsDTO type as getShoppingList, so a list read there
     * can be edited and posted back in full.
     */
    @POST("/api/v1/shopping/list")
    fun updateShoppingList(@Body request: ShoppingListsDTO): Single<ShoppingListsDTO>

    @GET("api/v1/shopping/suggestions")
    fun getShoppingSuggestions(): Single<ShoppingListsSuggestionsResponse>

    /**
     * The PIN travels in the x-pin-code header of this request only; the transaction id is a path
     * segment and the payment options go in the AutoPaymentRequest body.
     */
    @POST("api/v1/payments/{transaction}/start")
    fun startPayment(@Header("x-pin-code") pinCode: String, @Path("transaction") transaction: String, @Body request: AutoPaymentRequest): Observable<ShopTransaction>

    /**
     * Same header, path and body as startPayment, posted to start-auto; the two cancel calls below
     * take only the transaction id and no PIN header.
     */
    @POST("api/v1/payments/{transaction}/start-auto")
    fun startAutoPayment(@Header("x-pin-code") pinCode: String, @Path("transaction") transaction: String, @Body request: AutoPaymentRequest): Observable<ShopTransaction>

    @POST("api/v1/payments/{transaction}/cancel-auto")
    fun cancelAutoPayment(@Path("transaction") transaction: String): Observable<ShopTransaction>

    @POST("api/v1/payments/{transaction}/cancel")
    fun cancelPayment(@Path("transaction") transaction: String): Observable<ShopTransaction>

    /**
     * Reads the current ShopTransaction for a transaction id; because every subscription sends a
     * new request, subscribing again reads it again.
     */
    @GET("api/v1/payments/{transaction}")
    fun getPayment(@Path("transaction") transaction: String): Observable<ShopTransaction>

    @GET("api/v1/announcements")
    fun getAnnouncements(): Observable<List<Announcement>>

    /**
     * The announcement id goes in the path and the action in the body; the Completable discards
     * any reply.
     */
    @POST("api/v1/announcements/{id}/action")
    fun performAnnouncementAction(@Path("id") id: String, @Body request: AnnouncementActionRequest): Completable

    @GET("api/v1/clubs/{club}")
    fun getClubOffers(@Path("club") clubId: String): Single<List<OfferInfo>>

    @GET("api/v2/clubs")
    fun getClubs(): Single<List<Club>>

    @GET("api/v1/balances")
    fun getBalances(): Observable<List<UserBalance>>

    /**
     * Uses a POST, with its criteria in a PurchaseHistoryRequest body rather than query
     * parameters.
     */
    @POST("api/v1/payments/history")
    fun getPurchaseHistory(@Body request: PurchaseHistoryRequest): Observable<PurchaseHistoryResponse>

    /**
     * Starts the onboarding endpoints: user check, confirmation send, code checks for virtual and
     * physical cards, user creation, form read and update, and finish. Of these, only
     * finishOnboarding yields a Token.
     */
    @POST("api/v1/onboarding/users/check")
    fun checkOnboardingUser(@Body request: CheckOnboardingRequest): Single<CheckOnboardingResponse>

    @POST("api/v1/onboarding/confirmation/send")
    fun sendOnboardingConfirmation(@Body request: OnboardingConfirmationRequest): Completable

    @POST("api/v1/onboarding/physical/confirmation/send")
    fun sendPhysicalConfirmation(@Body request: PhysicalConfirmationSendRequest): Single<PhysicalConfirmationSendResponse>

    @POST("api/v1/onboarding/virtual/confirmation/check")
    fun checkVirtualConfirmationCode(@Body request: VirtualCodeConfirmationRequest): Single<CodeCheckResponse>

    @POST("api/v1/onboarding/physical/confirmation/check")
    fun checkPhysicalConfirmationCode(@Body request: PhysicalCodeConfirmationRequest): Single<CodeCheckResponse>

    @POST("api/v1/onboarding/create")
    fun createUser(@Body request: CreateVirtualCardRequest): Single<CreateUserResponse>

    /**
     * Unlike the other onboarding calls this is a v3 GET, with the card number as the cardNo query
     * parameter.
     */
    @GET("api/v3/onboarding/card")
    fun getOnboardingCard(@Query("cardNo") cardNumber: String): Single<CardDataResponse>

    @POST("api/v1/onboarding/form/update")
    fun updateOnboardingForm(@Body request: UpdateOnboardingRequest): Completable

    @POST("api/v1/onboarding/finish")
    fun finishOnboarding(@Body request: FinishOnboardingRequest): Single<Token>

    @GET("api/v1/profile/notification-settings")
    fun getNotificationSettings(): Single<NotificationSettingsResponse>

    /**
     * A PUT with nothing to parse in the reply; the stored settings are read back through
     * getNotificationSettings.
     */
    @PUT("api/v1/profile/notification-settings")
    fun updateNotificationSettings(@Body request: NotificationSettingsRequest): Completable

    @GET("api/v1/profile/direct-marketing")
    fun getDirectMarketing(): Observable<DirectMarketing>

    @POST("api/v1/profile/direct-marketing")
    fun updateDirectMarketing(@Body request: DirectMarketingRequest): Observable<DirectMarketing>

    @GET("api/v1/profile/direct-marketing/e-receipt-agreement")
    fun getEReceiptAgreement(): Single<EReceiptAgreementResponse>

    /**
     * GET and POST share the loyalty-terms/agree path: the GET reads a
     * HasLoyaltyTermsAgreeResponse, and the POST sends no body.
     */
    @GET("api/v1/users/loyalty-terms/agree")
    fun getLoyaltyTermsAgreement(): Observable<HasLoyaltyTermsAgreeResponse>

    @POST("api/v1/users/loyalty-terms/agree")
    fun agreeLoyaltyTerms(): Observable<Any>

    @POST("/api/v1/loyalty-cards/activate")
    fun activateCard(@Body request: CardActivateRequest): Completable

    @POST("api/v2/loyalty-cards/leave")
    fun leaveLoyaltyCard(@Body request: LeaveLoyaltyRequest): Completable

    @POST("api/v1/payments/barcodes")
    fun getBarcode(@Body request: BarcodeRequest): Observable<BarcodeResponse>

    @Multipart
    @POST("api/v1/forms")
    fun submitForm(@PartMap partsMap: Map<String, @JvmSuppressWildcards RequestBody>,
                   @Part files: List<MultipartBody.Part>): Observable<Boolean>

    @GET("api/v2/games")
    fun getGames(): Observable<List<GameResponse>>

    /**
     * The game id is a path segment shared by the can-play check and the play call below.
     */
    @GET("api/v1/game/{game}/check-can-play")
    fun checkCanPlayGame(@Path("game") game: String): Observable<GameCanPlayResponse>

    @POST("api/v1/game/{game}/play")
    fun playGame(@Path("game") game: String): Observable<GamePlayResponse>

    @GET("api/v1/settings/birthday")
    fun getBirthdayImages(): Single<BirthdayImagesResponse>

    @GET("api/v2/offers/banners")
    fun getBanners(): Observable<List<Banner>>

    /**
     * Reading the form uses a POST, so the lookup criteria go in a GetOnboardingFormRequest body.
     */
    @POST("api/v1/onboarding/form/get")
    fun getOnboardingForm(@Body request: GetOnboardingFormRequest): Single<GetOnboardingFormResponse>

    /**
     * Posts the NotificationTokenRequest body; the Completable reports only whether the status was
     * a success.
     */
    @POST("api/v1/notifications/tokens")
    fun registerNotificationToken(@Body request: NotificationTokenRequest): Completable
}
