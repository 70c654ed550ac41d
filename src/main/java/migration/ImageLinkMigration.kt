package migration

import io.objectbox.Box
import lt.telrimex.aciu.model.ShopInfo

/**
 * Drops the cached shops so the shop list, with its current image links, is fetched again from
 * the server. ShopInfo keeps no image field of its own that could be rewritten in place.
 */
class ImageLinkMigration(private val shopBox: Box<ShopInfo>) : DatabaseMigrator.Migration {

    override fun migrate() {
        shopBox.removeAll()
    }
}
