/*
 * Database entity holding a to-many relation of offers, and the transient store field lets that
 * relation resolve.
 */
package lt.telrimex.aciu.model

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToMany

@Entity
class OfferPage (
) {
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    @JvmField
    var appId: Long = 0

    var offers: ToMany<OfferInfo> = ToMany(this, OfferPage_.offers)
}
