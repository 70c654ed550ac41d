/*
 * ObjectBox entity that records a time for each cache key; ObjectBox assigns the id when the
 * entity is stored.
 */
package lt.telrimex.aciu.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class AppCache(
    val cacheKey: String,
    var cacheTime: Long,
    @Id
    var appId: Long? = null
)
