/*
 * Builds the app's data-access objects. Each method takes ready-made API clients, a scheduler
 * provider, ObjectBox boxes or stores, passes them into one repository constructor, and returns
 * the result as its declared type. No method calls another and the class has no fields, so there
 * is no shared state here and no required call order. Any sharing, such as one AppCache box
 * reaching several repositories, depends on the arguments the caller supplies. Every call
 * constructs a fresh object, so keeping a single instance is up to the caller.
 */
package app.di2

import android.app.Application
import app.api.EveryPayApi
import app.api.ScanAndGoApi
import app.api.ShopApi
import app.auth2.AccountStore
import app.auth2.PreferencesStore
import app.network2.SafeApiCaller
import app.repository.AnnouncementsRepository
import app.repository.AttachmentUploadRepository
import app.repository.AttachmentUploadService
import app.repository.BannerService
import app.repository.BannerServiceImpl
import app.repository.BirthdayImagesRepository
import app.repository.BirthdayImagesService
import app.repository.CardRepository
import app.repository.CardService
import app.repository.ConfigRepository
import app.repository.CouponCountDownRepository
import app.repository.GameRepository
import app.repository.LoyaltyCardApi
import app.repository.LoyaltyCardRepository
import app.repository.NotificationSettingsApi
import app.repository.NotificationSettingsRepository
import app.repository.OfferCategoryRepository
import app.repository.OfferCategoryRepositoryImpl
import app.repository.OfferRepository
import app.repository.OffersApi
import app.repository.OnboardingRepository
import app.repository.PaymentHistoryApi
import app.repository.PaymentHistoryRepository
import app.repository.PhotoRepository
import app.repository.PhotoRepositoryImpl
import app.repository.PinRepository
import app.repository.PinRepository2
import app.repository.ProfileApi
import app.repository.ProfileRepository
import app.repository.PurchaseHistoryApi
import app.repository.PurchaseHistoryRepository
import lt.telrimex.aciu.common.repository.ScanAndGoRepositoryImpl as ScanAndGoRepository
import app.repository.ScanAndGoService
import app.repository.SettingRepositoryImpl
import app.repository.SettingsApi
import app.repository.ShopInfoRepository
import app.repository.ShopInfoRepository2
import app.repository.ShopRepository
import app.repository.ShopRepositoryV2Impl as ShopRepositoryImpl
import app.repository.ShopTransactionRxRepository
import app.repository.ShopTransactionService
import app.repository.ShoppingListRepository
import app.repository.ShoppingListRepositoryImpl
import app.repository.TranslationRepository
import app.repository.UserRepository
import app.repository.UserService
import app.scheduler.SchedulerProvider
import io.objectbox.Box
import lt.telrimex.aciu.features.discounts.game.GameItem
import lt.telrimex.aciu.features.profile.ProfileInfo
import lt.telrimex.aciu.model.AppCache
import lt.telrimex.aciu.model.Banner
import lt.telrimex.aciu.model.Barcode
import lt.telrimex.aciu.model.Card
import lt.telrimex.aciu.model.OfferCategory
import lt.telrimex.aciu.model.OfferInfo
import lt.telrimex.aciu.model.OfferPage
import lt.telrimex.aciu.model.PhotoItem
import lt.telrimex.aciu.model.Setting
import lt.telrimex.aciu.model.ShopInfo
import lt.telrimex.aciu.model.ShopTransaction
import lt.telrimex.aciu.model.Translation
import lt.telrimex.aciu.model.UserInfo
import lt.telrimex.aciu.model.entity.shoppinglist.ShoppingListProductEntity
import lt.telrimex.aciu.model.entity.shoppinglist.ShoppingListsEntity
import lt.telrimex.aciu.model.sg.ScanAndGoTrip

/**
 * Stateless holder of factory methods. Callers see only each method's declared return type, so
 * changing that type changes which members every consumer can reach.
 */
class RepositoryModule {

    /**
     * Passes the shop API and the scheduler provider to AnnouncementsRepository in that order, and
     * returns the concrete class rather than an interface.
     */
    fun provideSessionRepository(
        api: ShopApi,
        schedulerProvider: SchedulerProvider
    ): AnnouncementsRepository = AnnouncementsRepository(api, schedulerProvider)


    /**
     * The parameter order and the constructor order differ: bannerBox arrives first but is passed
     * last, after cacheBox. Editing either list must keep each argument matched by name.
     */
    fun provideBannerRepository(
        bannerBox: Box<Banner>,
        api: ShopApi,
        schedulerProvider: SchedulerProvider,
        cacheBox: Box<AppCache>
    ): BannerService = BannerServiceImpl(api, schedulerProvider, cacheBox, bannerBox)


    /**
     * The only provider that takes a second remote client. EveryPayApi is passed between the shop
     * API and the scheduler provider, with the card box last.
     */
    fun provideCardRepository(
        api: ShopApi,
        everyPayApi: EveryPayApi,
        schedulerProvider: SchedulerProvider,
        cardBox: Box<Card>
    ): CardService = CardRepository(api, everyPayApi, schedulerProvider, cardBox)

    /**
     * This has the same shape as the banner provider. offerCategoryBox is the first parameter but
     * the last constructor argument, after the cache box.
     */
    fun provideOfferCategoryRepository(
        offerCategoryBox: Box<OfferCategory>,
        api: ShopApi,
        schedulerProvider: SchedulerProvider,
        cacheBox: Box<AppCache>
    ): OfferCategoryRepository = OfferCategoryRepositoryImpl(
        api,
        schedulerProvider,
        cacheBox,
        offerCategoryBox
    )


    /**
     * Builds ConfigRepository from the network client and scheduler provider alone, with no local
     * box, and returns the concrete type.
     */
    fun provideConfigRepository(
        api: ShopApi,
        schedulerProvider: SchedulerProvider
    ): ConfigRepository = ConfigRepository(api, schedulerProvider)


    /**
     * Builds a CouponCountDownRepository from the shop API and scheduler provider, and returns the
     * concrete type.
     */
    fun provideDeviceRepository(
        api: ShopApi,
        schedulerProvider: SchedulerProvider
    ): CouponCountDownRepository = CouponCountDownRepository(api, schedulerProvider)


    /**
     * Callers receive AttachmentUploadService, so only that type's members are reachable on the
     * AttachmentUploadRepository built here.
     */
    fun provideFeedbackRepository(
        api: ShopApi,
        schedulerProvider: SchedulerProvider
    ): AttachmentUploadService = AttachmentUploadRepository(api, schedulerProvider)

    /**
     * The parameters map one-to-one, in order, onto GameRepository's constructor: API, scheduler,
     * cache box, then item box.
     */
    fun provideGameRepository(
        api: ShopApi,
        schedulerProvider: SchedulerProvider,
        appCacheBox: Box<AppCache>,
        gameItemBox: Box<GameItem>
    ): GameRepository = GameRepository(api, schedulerProvider, appCacheBox, gameItemBox)


    /**
     * Builds PaymentHistoryRepository from the network client and scheduler only, and exposes it
     * as PaymentHistoryApi.
     */
    fun provideSurveyRepository(
        api: ShopApi,
        schedulerProvider: SchedulerProvider
    ): PaymentHistoryApi = PaymentHistoryRepository(api, schedulerProvider)


    /**
     * Exposes BirthdayImagesRepository through BirthdayImagesService. No local box is involved.
     */
    fun provideNewsRepository(
        api: ShopApi,
        schedulerProvider: SchedulerProvider
    ): BirthdayImagesService = BirthdayImagesRepository(api, schedulerProvider)


    /**
     * The AccountStore goes last in the constructor call, after the API and the scheduler
     * provider.
     */
    fun provideLoginRepository(
        api: ShopApi,
        schedulerProvider: SchedulerProvider,
        accountHelper: AccountStore
    ): LoyaltyCardApi = LoyaltyCardRepository(api, schedulerProvider, accountHelper)


    /**
     * Builds NotificationSettingsRepository from the shop API and scheduler provider, and exposes
     * it as NotificationSettingsApi.
     */
    fun provideReceiptRepository(
        api: ShopApi,
        schedulerProvider: SchedulerProvider
    ): NotificationSettingsApi = NotificationSettingsRepository(api, schedulerProvider)


    /**
     * Unlike the banner and category providers, the argument order here matches the parameter
     * order exactly: info box, API, scheduler, cache box, page box.
     */
    fun provideOfferRepository(
        offerInfoBox: Box<OfferInfo>,
        api: ShopApi,
        schedulerProvider: SchedulerProvider,
        cacheBox: Box<AppCache>,
        offerPageBox: Box<OfferPage>
    ): OffersApi = OfferRepository(offerInfoBox, api, schedulerProvider, cacheBox, offerPageBox)


    /**
     * Builds OnboardingRepository from the network client and scheduler provider, and returns the
     * concrete class.
     */
    fun provideLocationRepository(
        api: ShopApi,
        schedulerProvider: SchedulerProvider
    ): OnboardingRepository = OnboardingRepository(api, schedulerProvider)


    /**
     * The Application is passed through so the photo repository holds an app-wide Context. The
     * call order is API, Application, scheduler, then the photo box, which is first in the
     * parameter list.
     */
    fun providePhotoRepository(
        photoItemBox: Box<PhotoItem>,
        api: ShopApi,
        app: Application,
        schedulerProvider: SchedulerProvider
    ): PhotoRepository = PhotoRepositoryImpl(api, app, schedulerProvider, photoItemBox)


    /**
     * Here the AccountStore sits between the API and the scheduler provider, whereas
     * provideLoginRepository passes it last.
     */
    fun provideTransactionRepository(
        api: ShopApi,
        accountHelper: AccountStore,
        schedulerProvider: SchedulerProvider
    ): PinRepository2 = PinRepository(api, accountHelper, schedulerProvider)


    /**
     * The profile box leads in both the parameter list and the constructor call, followed by the
     * API and scheduler provider.
     */
    fun provideProfileRepository(
        profileInfoBox: Box<ProfileInfo>,
        api: ShopApi,
        schedulerProvider: SchedulerProvider
    ): ProfileApi = ProfileRepository(profileInfoBox, api, schedulerProvider)


    /**
     * Builds PurchaseHistoryRepository from the shop API and scheduler provider, and exposes it as
     * PurchaseHistoryApi.
     */
    fun provideScanRepository(
        api: ShopApi,
        schedulerProvider: SchedulerProvider
    ): PurchaseHistoryApi = PurchaseHistoryRepository(api, schedulerProvider)


    /**
     * The only provider built on ScanAndGoApi and SafeApiCaller instead of the shop API and a
     * scheduler provider. ScanAndGoRepository is an import alias for ScanAndGoRepositoryImpl, so
     * that class is what gets constructed.
     */
    fun provideTripRepository(
        api: ScanAndGoApi,
        safeApiCaller: SafeApiCaller,
        scanAndGoTripBox: Box<ScanAndGoTrip>
    ): ScanAndGoService =
        ScanAndGoRepository(api, safeApiCaller, scanAndGoTripBox)


    /**
     * settingBox stays first and cacheBox last, keeping the same order in the parameters and the
     * constructor call.
     */
    fun provideSettingRepository(
        settingBox: Box<Setting>,
        api: ShopApi,
        schedulerProvider: SchedulerProvider,
        cacheBox: Box<AppCache>
    ): SettingsApi = SettingRepositoryImpl(settingBox, api, schedulerProvider, cacheBox)


    /**
     * Takes the same ShopTransaction and Barcode box types as provideBarcodeRepository. When the
     * caller passes the same boxes to both, the two repositories work on the same stored rows.
     */
    fun provideShopTransactionRepository(
        api: ShopApi,
        schedulerProvider: SchedulerProvider,
        transactionBox: Box<ShopTransaction>,
        barcodeBox: Box<Barcode>
    ): ShopTransactionService =
        ShopTransactionRxRepository(api, schedulerProvider, transactionBox, barcodeBox)


    /**
     * ShopRepositoryImpl is an import alias for ShopRepositoryV2Impl, so that class is built. No
     * scheduler provider is passed.
     */
    fun provideBarcodeRepository(
        api: ShopApi,
        transactionBox: Box<ShopTransaction>,
        barcodeBox: Box<Barcode>
    ): ShopRepository =
        ShopRepositoryImpl(api, transactionBox, barcodeBox)


    /**
     * Takes no scheduler provider. The lists box, the products box and the PreferencesStore go to
     * the constructor in parameter order.
     */
    fun provideShoppingListRepository(
        api: ShopApi,
        shoppingListsBox: Box<ShoppingListsEntity>,
        shoppingListBox: Box<ShoppingListProductEntity>,
        appSharedPreferences: PreferencesStore
    ): ShoppingListRepository =
        ShoppingListRepositoryImpl(api, shoppingListsBox, shoppingListBox, appSharedPreferences)


    /**
     * Builds ShopInfoRepository and exposes it as ShopInfoRepository2. The shop info box leads
     * both lists and the cache box trails both.
     */
    fun provideShopInfoRepository(
        shopsInfoBox: Box<ShopInfo>,
        api: ShopApi,
        schedulerProvider: SchedulerProvider,
        appCacheBox: Box<AppCache>
    ): ShopInfoRepository2 =
        ShopInfoRepository(shopsInfoBox, api, schedulerProvider, appCacheBox)


    /**
     * The API and scheduler come first and the two boxes follow, with the translation box last in
     * both lists.
     */
    fun provideTranslationRepository(
        api: ShopApi,
        schedulerProvider: SchedulerProvider,
        appCacheBox: Box<AppCache>,
        translationBox: Box<Translation>
    ): TranslationRepository =
        TranslationRepository(api, schedulerProvider, appCacheBox, translationBox)


    /**
     * The user info box is first and the AccountStore last, in the same order as the constructor
     * call.
     */
    fun provideUserInfoRepository(
        userInfoBox: Box<UserInfo>,
        api: ShopApi,
        schedulerProvider: SchedulerProvider,
        accountHelper: AccountStore
    ): UserService =
        UserRepository(userInfoBox, api, schedulerProvider, accountHelper)
}
