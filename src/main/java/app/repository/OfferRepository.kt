/*
 * Serves offer lists cache-first, backed by ObjectBox boxes and the shop API. Each list method
 * runs a cache flow and then an API load, and keeps only the first response. A fresh, non-empty
 * cache therefore answers without any network call. API results are tagged with their group,
 * stored (replacing that group's rows or page) and timestamped through updateCacheTime, so later
 * reads within the TTL come from the boxes. refreshOffers and deactivateOffers delete the SPECIAL
 * and RECOMMENDED rows and cache entries, which forces the next read to the API.
 */
package app.repository

import app.api.ShopApi
import app.cache.CachedRepository
import logging.Logger.AppLogger
import app.scheduler.SchedulerProvider
import io.objectbox.Box
import io.objectbox.query.QueryBuilder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit
import lt.telrimex.aciu.model.AppCache
import lt.telrimex.aciu.model.AppCache_
import lt.telrimex.aciu.model.OfferCategory
import lt.telrimex.aciu.model.OfferGroup
import lt.telrimex.aciu.model.OfferInfo
import lt.telrimex.aciu.model.OfferInfo_
import lt.telrimex.aciu.model.OfferPage
import lt.telrimex.aciu.model.response.ActivateOffersResponse
import lt.telrimex.aciu.model.response.OffersResponse
import lt.telrimex.aciu.model.response.RegularOffersResponse

internal class OfferRepository constructor(
  private val offerInfoBox: Box<OfferInfo>,
  api: ShopApi,
  schedulerProvider: SchedulerProvider,
  appCacheBox: Box<AppCache>,
  private val offerPageBox: Box<OfferPage>
): CachedRepository(api, schedulerProvider, appCacheBox), OffersApi {

  /**
   * Not cached: each call goes to the API, and if that observable completes without an item,
   * firstOrError turns it into an error.
   */
  override fun getOfferDetails(id: String): Single<OfferInfo> {
    return api.getOfferInfo(id)
        .compose(schedulerProvider.observableTransformer())
        .firstOrError()
  }

  override fun getCacheKey(): String =
    OfferRepository::class.java.simpleName

  /**
   * Ten minutes, i.e. 600000 ms, used by the inherited freshness checks.
   */
  override fun getCacheTtl(): Long =
    TimeUnit.MINUTES.toMillis(10)

  /**
   * Redeemed offers are read and stored under the BIRTHDAY group.
   */
  override fun getRedeemedOffers() =
      getGroupedOffers(OfferGroup.BIRTHDAY, api.getBirthdayOffers())
  /**
   * Only checks the timestamp for the categories' key; it does not look at whether an OfferPage
   * with offers is actually stored.
   */
  override fun containsCategories(categories: List<OfferCategory>): Boolean {
    return isCacheFresh(regularCacheKey(categories))
  }

  /**
   * The cache branch can only emit for page 1 with an empty keyword, so every other page or search
   * always reaches the API.
   */
  override fun getRegularOffers(categories: List<OfferCategory>, keyword: String, page: Int): Observable<RegularOffersResponse> {
    val key = regularCacheKey(categories)
    val cache = cachedRegularOffersFlow(categories, keyword, page, key)
    val apiLoad = loadRegularFromApi(categories, keyword, page)
    // concatWith subscribes to the API load only after the cache flow completes empty;
    // firstOrError then keeps a single response, so a cache hit skips the API entirely.
    return cache.concatWith(apiLoad).firstOrError().toObservable()
  }

  override fun getActiveOffers(): Observable<OffersResponse> {
    return getGroupedOffers(OfferGroup.MOBILE, api.getAppOnlyOffers())
  }

  /**
   * Not cached; the call runs on the computation scheduler and delivers on main.
   */
  override fun getActivationStatus(): Single<ActivateOffersResponse> {
    return api.activateOffers()
        .subscribeOn(schedulerProvider.computation()).observeOn(schedulerProvider.main())
  }

  override fun getAvailableOffers() =
      getGroupedOffers(OfferGroup.SPECIAL, api.getSpecialOffers())

  override fun getAllOffers(): Observable<OffersResponse> {
    return getGroupedOffers(OfferGroup.RECOMMENDED, api.getRecommendedOffers())
  }

  /**
   * The deletion runs only on subscription, because it is wrapped in fromAction.
   */
  override fun refreshOffers(): Completable {
    return Completable.fromAction{
      AppLogger.log("removeSpecialOffersCache")
      appCacheBox.query()
          .equal(AppCache_.cacheKey, OfferGroup.SPECIAL.name, QueryBuilder.StringOrder.CASE_INSENSITIVE)
          .build()
          .remove()
      offerInfoBox.query()
          .equal(OfferInfo_.offerGroup, OfferGroup.SPECIAL.name, QueryBuilder.StringOrder.CASE_INSENSITIVE)
          .build()
          .remove()
    }
        .compose(schedulerProvider.completableTransformer())
  }

  override fun deactivateOffers(): Completable {
    return Completable.fromAction{
      AppLogger.log("removeRecommendedOffersCache")
      appCacheBox.query()
          .equal(AppCache_.cacheKey, OfferGroup.RECOMMENDED.name, QueryBuilder.StringOrder.CASE_INSENSITIVE)
          .build()
          .remove()
      offerInfoBox.query()
          .equal(OfferInfo_.offerGroup, OfferGroup.RECOMMENDED.name, QueryBuilder.StringOrder.CASE_INSENSITIVE)
          .build()
          .remove()
    }
        .compose(schedulerProvider.completableTransformer())
  }

  /**
   * Joins nodeIds with underscores, e.g. nodeIds 12 and 7 give "12_7"; the trailing separator is
   * dropped, and an empty list yields an empty string.
   */
  private fun buildCategoryKey(categories: List<OfferCategory>): String {
    val key = StringBuilder()
    categories.forEach {
      key.append(it.nodeId)
      key.append("_")
    }
    if (key.isNotEmpty()) {
      key.deleteCharAt(key.length - 1)
    }
    return key.toString()
  }

  private fun getGroupedOffers(
    group: OfferGroup,
    apiOffersObservable: Observable<OffersResponse>
  ) = cachedOffersFlow(group)
      .concatWith(apiOffersObservable
          .map {
            // Tagging is what lets cachedOffersFlow and the removal queries find these rows by
            // offerGroup later.
            it.offers.forEach { offer ->
              offer.offerGroup = group
            }
            it
          }
          .flatMap { persistSpecialOffersAsync(it, group) }
          .doOnNext { AppLogger.log("Loaded %s offers from API", group.name) }
          .compose(schedulerProvider.observableTransformer()))
      .firstOrError()
      .toObservable()

  private fun loadRegularFromApi(categories: List<OfferCategory>, keyword: String, page: Int) =
      api.getOffers(categories.map { it.id }, if (keyword.isEmpty()) null else keyword, page)
          .map {
            it.offers.forEach { offer ->
              offer.offerGroup = OfferGroup.REGULAR
            }
            it
          }
          .flatMap {
            persistRegularOffersAsync(it, categories, keyword, page)
          }
          .doOnNext {
            val key = regularCacheKey(categories)
            AppLogger.log("Loaded %s offers, page %d, with categories %s from API", OfferGroup.REGULAR.name, page, key)
          }
          .compose(schedulerProvider.observableTransformer())

  private fun cachedOffersFlow(group: OfferGroup) = observeIsFresh(group.name)
      .switchMap {
        if (it) {
          val offerInfoList = offerInfoBox
              .query()
              .equal(OfferInfo_.offerGroup, group.name, QueryBuilder.StringOrder.CASE_INSENSITIVE)
              .build()
              .find()
          // An empty stored list counts as a miss, so the concatenated API load still runs.
          if (offerInfoList.isEmpty()) {
            Observable.empty()
          } else {
            AppLogger.log("Loaded %s offers from cache", group.name)
            Observable.just(OffersResponse(offerInfoList))
          }
        } else {
          Observable.empty()
        }
      }
      .compose(schedulerProvider.observableTransformer())

  private fun cachedRegularOffersFlow(
    categories: List<OfferCategory>,
    keyword: String,
    page: Int,
    key: String
  ) = observeIsFresh(key)
      .switchMap {
        if (it && page == 1 && keyword.isEmpty()) {
          // The page id is the hash of the category key widened to Long. A hash of 0 is mapped to
          // 1, since ObjectBox treats id 0 as a new object; the write path must derive the id the
          // same way.
          val categoryHash = buildCategoryKey(categories).hashCode().toLong()
          val appId = if (categoryHash == 0L) 1L else categoryHash
          val offerPage: OfferPage? = offerPageBox[appId]
          if (offerPage != null && !offerPage.offers.isEmpty()) {
            AppLogger.log("Loaded %s offers, page %d, with categories: %s from cache", OfferGroup.REGULAR.name, page, key)
            Observable.just(RegularOffersResponse(offerPage.offers, true))
          } else {
            Observable.empty()
          }
        } else {
          Observable.empty()
        }
      }
      .compose(schedulerProvider.observableTransformer())

  /**
   * Rows of the group are deleted before the new ones are put, so offers dropped by the API do not
   * linger. Locking on the repository keeps delete, put and the timestamp update from interleaving
   * with other writes.
   */
  private fun persistSpecialOffersAsync(specialOffersResponse: OffersResponse, offerGroup: OfferGroup): ObservableSource<OffersResponse> {
    return Observable.fromCallable {
      synchronized(this) {
        val offers = specialOffersResponse.offers
        offerInfoBox
            .query()
            .equal(OfferInfo_.offerGroup, offerGroup.name, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .build()
            .remove()
        offerInfoBox.put(offers)
        updateCacheTime(offerGroup.name)
      }
      return@fromCallable specialOffersResponse
    }
  }

  // Only the first page without a search keyword is cached, keyed by the categories' hash
  private fun persistRegularOffersAsync(
    regularOffersResponse: RegularOffersResponse,
    categories: List<OfferCategory>,
    keyword: String,
    page: Int
  ): ObservableSource<RegularOffersResponse> {
    return Observable.fromCallable {
      synchronized(this) {
        // Any other page or a keyword search passes through unstored, and its cache time is not
        // updated.
        if (page == 1 && keyword.isEmpty()) {
          val key = regularCacheKey(categories)
          val key1 = buildCategoryKey(categories).hashCode().toLong()
          val appId = if (key1 == 0L) 1L else key1
          val offerPage: OfferPage?
          val offerPageInDb = offerPageBox[appId]
          // A new page gets the derived id assigned explicitly; an existing page has its offer
          // relation reset and cleared, so the new list replaces the old one instead of being
          // appended to it.
          if (offerPageInDb == null) {
            offerPage = OfferPage()
            offerPage.appId = appId
          } else {
            offerPage = offerPageInDb
            offerPage.offers.reset()
            offerPage.offers.clear()
          }
          // Attaching the box is needed before modifying the ToMany of a page whose id was set by
          // hand rather than by put.
          offerPageBox.attach(offerPage)
          offerPage.offers.addAll(regularOffersResponse.offers)
          offerPageBox.put(offerPage)
          // The timestamp uses the string key checked by containsCategories and
          // cachedRegularOffersFlow, not the numeric page id.
          updateCacheTime(key)
        }
      }
      return@fromCallable regularOffersResponse
    }
  }

  /**
   * Prefixes the group name to the category key, e.g. categories with nodeIds 12 and 7 give
   * "REGULAR12_7".
   */
  fun regularCacheKey(categories: List<OfferCategory>): String {
    return OfferGroup.REGULAR.name + buildCategoryKey(categories)
  }
}
