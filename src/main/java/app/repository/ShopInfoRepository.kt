package app.repository

import app.api.ShopApi
import app.cache.CachedRepository
import app.scheduler.SchedulerProvider
import g7.b_2
import g7.m_2
import io.objectbox.a_2
import lt.telrimex.aciu.model.AppCache
import lt.telrimex.aciu.model.ShopInfo

class ShopInfoRepository(
    private val shopBox: a_2<ShopInfo>,
    api: ShopApi,
    schedulerProvider: SchedulerProvider,
    appCacheBox: a_2<AppCache>
) : CachedRepository(api, schedulerProvider, appCacheBox), ShopInfoRepository2 {

    /**
     * Null means no shops loaded in memory yet; boxShops, networkShops and saveShops set it.
     */
    private var cachedShops: List<ShopInfo>? = null

    // Shops held in memory; emits nothing when none are loaded
    private fun cachedShops(): m_2<List<ShopInfo>> = m_2.m {
        cachedShops?.let { m_2.c0(it) } ?: run {
            if (shopBox.n()) {
                cachedShops = null
            }
            m_2.E()
        }
    }

    // Non-empty list stored in the box, also kept in memory
    private fun boxShops(): m_2<List<ShopInfo>> = m_2.V { shopBox.g() }
        .H(ShopInfoNotEmpty)
        .z { cachedShops = it }
        .e(RxSchedulers.applyObservableSchedulers())

    // Shops from the API; they replace the ones stored in the box
    private fun networkShops(): m_2<List<ShopInfo>> = ApiCalls.getShopsInfo()
        .z {
            markCacheUpdated(tag)
            cachedShops = it
        }
        .L { response ->
            shopBox.x()
            shopBox.p(response)
            m_2.c0(response)
        }
        .e(RxSchedulers.applyObservableSchedulers())

    /**
     * 1 * 60 * 60_000 = 3,600,000 ms, the age limit given to the cache.
     */
    override fun getCacheTtl(): Long = 1 * 60 * 60_000L  // 1h

    /**
     * Passed to markCacheUpdated, so renaming this class changes the value it records under.
     */
    override val tag: String
        get() = ShopInfoRepository::class.java.simpleName

    // Stored shops, only while the cache is still valid
    private fun fetchIfStale(): m_2<List<ShopInfo>> =
        observeCacheValid().v0 { if (it) boxShops() else m_2.E() }

    // First list emitted: memory, then the box while the cache is valid, then the API
    override fun getShops(): m_2<List<ShopInfo>> =
        m_2.g(cachedShops(), fetchIfStale(), networkShops())
            .K().M()


    override fun saveShops(shopsInfoList: List<ShopInfo>): b_2 =
        b_2.t {
            // Memory is set before the box is touched, so cachedShops() sees the new list at once.
            cachedShops = shopsInfoList
            shopBox.x()
            shopBox.p(shopsInfoList)
        }.h(RxSchedulers.applyCompletableSchedulers())

    /**
     * An empty stored list is rejected, so an empty box counts as no stored shops.
     */
    private object ShopInfoNotEmpty : (List<ShopInfo>) -> Boolean {
        override fun invoke(shopInfo: List<ShopInfo>) = shopInfo.isNotEmpty()
    }

}
