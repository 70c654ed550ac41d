/*
 * Gives access to the app's persisted ObjectBox entities. provideBoxStore takes the store from the
 * running application, and every other method asks a BoxStore for the Box of one entity class. The
 * box providers all take the store as a parameter, so the store must be available before any box
 * is requested. Boxes taken from the same store read and write that store's database.
 */
package app.di2

import android.app.Application
import io.objectbox.Box
import io.objectbox.BoxStore
import lt.telrimex.app.MaximaApp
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
import lt.telrimex.aciu.model.UserOffersStatistics
import lt.telrimex.aciu.model.UserSavingsStatistics
import lt.telrimex.aciu.model.entity.shoppinglist.ShoppingListProductEntity
import lt.telrimex.aciu.model.entity.shoppinglist.ShoppingListsEntity
import lt.telrimex.aciu.model.sg.ScanAndGoTrip

/**
 * Holds no state, so each call asks the given store again rather than reusing an earlier result.
 */
class BoxModule {

    /**
     * Banner must be an entity in the store's model, or boxFor fails at runtime; the same holds
     * for every provider below.
     */
    fun provideBannerBox(boxStore: BoxStore): Box<Banner> = boxStore.boxFor(Banner::class.java)

    fun provideBarcodeBox(boxStore: BoxStore): Box<Barcode> = boxStore.boxFor(Barcode::class.java)

    /**
     * Casts to MaximaApp, so it throws ClassCastException for any other Application subclass; it
     * only reads the app's boxStore property and does not open or close a store.
     */
    fun provideBoxStore(app: Application): BoxStore = (app as MaximaApp).boxStore

    fun provideCardBox(boxStore: BoxStore): Box<Card> = boxStore.boxFor(Card::class.java)

    fun provideGameItemBox(boxStore: BoxStore): Box<GameItem> = boxStore.boxFor(GameItem::class.java)

    fun provideOfferCategoryBox(boxStore: BoxStore): Box<OfferCategory> = boxStore.boxFor(OfferCategory::class.java)

    fun provideOfferInfoBox(boxStore: BoxStore): Box<OfferInfo> = boxStore.boxFor(OfferInfo::class.java)

    fun provideOfferPageBox(boxStore: BoxStore): Box<OfferPage> = boxStore.boxFor(OfferPage::class.java)

    fun providePhotoItemBox(boxStore: BoxStore): Box<PhotoItem> = boxStore.boxFor(PhotoItem::class.java)

    fun provideProfileInfoBox(boxStore: BoxStore): Box<ProfileInfo> = boxStore.boxFor(ProfileInfo::class.java)

    /**
     * Scan-and-go trips are kept in the same store as the offer and shop entities.
     */
    fun provideScanAndGoTripBox(boxStore: BoxStore): Box<ScanAndGoTrip> = boxStore.boxFor(ScanAndGoTrip::class.java)

    fun provideSettingBox(boxStore: BoxStore): Box<Setting> = boxStore.boxFor(Setting::class.java)

    fun provideShopInfoBox(boxStore: BoxStore): Box<ShopInfo> = boxStore.boxFor(ShopInfo::class.java)

    /**
     * Products of shopping lists and the lists themselves get separate boxes; this code does not
     * link one to the other.
     */
    fun provideShoppingListProductBox(boxStore: BoxStore): Box<ShoppingListProductEntity> =
        boxStore.boxFor(ShoppingListProductEntity::class.java)

    fun provideShoppingListsBox(boxStore: BoxStore): Box<ShoppingListsEntity> =
        boxStore.boxFor(ShoppingListsEntity::class.java)

    fun provideShopTransactionBox(boxStore: BoxStore): Box<ShopTransaction> =
        boxStore.boxFor(ShopTransaction::class.java)

    fun provideTranslationBox(boxStore: BoxStore): Box<Translation> =
        boxStore.boxFor(Translation::class.java)

    /**
     * AppCache is stored like any other entity, so cached data stays in the database across
     * restarts until it is removed.
     */
    fun provideAppCacheBox(boxStore: BoxStore): Box<AppCache> =
        boxStore.boxFor(AppCache::class.java)

    /**
     * The user info box and the two statistics boxes below are separate entities in the same
     * store.
     */
    fun provideUserInfoBox(boxStore: BoxStore): Box<UserInfo> = boxStore.boxFor(UserInfo::class.java)

    fun provideUserOffersStatisticsBox(boxStore: BoxStore): Box<UserOffersStatistics> =
        boxStore.boxFor(UserOffersStatistics::class.java)

    fun provideUserSavingsStatisticsBox(boxStore: BoxStore): Box<UserSavingsStatistics> =
        boxStore.boxFor(UserSavingsStatistics::class.java)

}
