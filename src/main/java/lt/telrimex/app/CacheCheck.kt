package lt.telrimex.app

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/** Marker row that CacheSyncer stores once the full post-login sync has succeeded. */
@Entity
class CacheCheck(
    @Id
    var id: Long? = null
)
