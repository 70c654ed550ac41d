/*
 * Keeps one ObjectBox box for each cached entity type, and its single method empties every box.
 * Each removeAll is issued as a separate call, with no shared transaction around the calls in this
 * file. An exception from one call stops the method there: the boxes before it are already empty
 * and the ones after it keep their data.
 */
package app.cache2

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
import lt.telrimex.aciu.model.UserInfo
import lt.telrimex.aciu.model.UserOffersStatistics
import lt.telrimex.aciu.model.UserSavingsStatistics
import lt.telrimex.aciu.model.entity.shoppinglist.ShoppingListProductEntity
import lt.telrimex.aciu.model.entity.shoppinglist.ShoppingListsEntity

/**
 * Only clearAllBoxes reads these boxes, so the instance exists to wipe the local cache, such as
 * when stored user data must go.
 */
class AppCacheBoxes(
    private val shopInfoBox: Box<ShopInfo>,
    private val offerCategoryBox: Box<OfferCategory>,
    private val bannerBox: Box<Banner>,
    private val offerPageBox: Box<OfferPage>,
    private val userOffersStatistics: Box<UserOffersStatistics>,
    private val photoItemBox: Box<PhotoItem>,
    private val userSavingsStatisticsBox: Box<UserSavingsStatistics>,
    private val barcodeBox: Box<Barcode>,
    private val shopTransactionBox: Box<ShopTransaction>,
    private val settingBox: Box<Setting>,
    private val appCacheBox: Box<AppCache>,
    private val offerInfoBox: Box<OfferInfo>,
    private val profileInfoBox: Box<ProfileInfo>,
    private val userInfoBox: Box<UserInfo>,
    private val cardBox: Box<Card>,
    private val gameBox: Box<GameItem>,
    private val shoppingListsBox: Box<ShoppingListsEntity>,
    private val shoppingListProductBox: Box<ShoppingListProductEntity>
) {
    /**
     * Calls removeAll on every box in the same order as the constructor parameters. A box added to the
     * constructor also needs its own call here.
     */
    fun clearAllBoxes() {
        shopInfoBox.removeAll()
        offerCategoryBox.removeAll()
        bannerBox.removeAll()
        offerPageBox.removeAll()
        userOffersStatistics.removeAll()
        photoItemBox.removeAll()
        userSavingsStatisticsBox.removeAll()
        barcodeBox.removeAll()
        shopTransactionBox.removeAll()
        settingBox.removeAll()
        appCacheBox.removeAll()
        offerInfoBox.removeAll()
        profileInfoBox.removeAll()
        userInfoBox.removeAll()
        cardBox.removeAll()
        gameBox.removeAll()
        shoppingListsBox.removeAll()
        shoppingListProductBox.removeAll()
    }
}
