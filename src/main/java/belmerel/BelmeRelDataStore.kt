package belmerel

import android.app.Application
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import app.datastore3.f_2
import app.datastore3.h_2

/**
 * Holds the skip count and the last show time of the receipt promo.
 */
class BelmeRelDataStore(app: Application) {
	
	private var prefsStore = s0.a_2(app, "receipt_promo_prefs").a()
	
	/**
	 * 0 when no skip has been saved yet.
	 */
	val skipCountFlow: Flowable<Int> = prefsStore.b().m { prefs ->
		prefs.b(Keys.skipCountKey) ?: 0
	}
	
	// -1 when no show time has been saved yet
	val lastShowTimeFlow: Flowable<Long> = prefsStore.b().m { prefs ->
		prefs.b(Keys.lastShowTimeKey) ?: -1
	}
	
	private fun incrementSkipCount(prefs: f_2, key: f_2.a_2<Int>): Single<f_2> {
		val mutable = prefs.c()
		val current = prefs.b(key)
		// A missing count starts from 0, so the first skip stores 1 and a stored 3 becomes 4.
		mutable.i(key, (current ?: 0) + 1)
		return Single.just(mutable)
	}
	
	fun fetchSkipCount(): Single<Int?> = prefsStore
		.c { incrementSkipCount(it, Keys.skipCountKey) }
		.y { it.b(Keys.skipCountKey) }
	
	private fun saveShowTime(timestamp: Long, prefs: f_2): Single<f_2> {
		val mutable = prefs.c()
		// Overwrites any earlier time, so only the latest show is kept.
		mutable.i(Keys.lastShowTimeKey, timestamp)
		return Single.just(mutable)
	}
	
	fun recordShowTime(timestamp: Long) = prefsStore
		.c { saveShowTime(timestamp, it) }
		.y { it.b(Keys.lastShowTimeKey) }
	
	companion object Keys {
		val skipCountKey: f_2.a_2<Int> = Flowable.e("skip_count")
		val lastShowTimeKey: f_2.a_2<Long> = Flowable.f("last_show_time")
	}
}
