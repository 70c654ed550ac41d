/*
 * ObjectBox stores one translated value per key and language, with an optional plural key; an id
 * of 0 lets ObjectBox assign a new id on put.
 */
package lt.telrimex.aciu.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class Translation(
    @Id var id: Long=0L,
    val key: String,
    val value: String,
    val pluralKey: String? = null,
    val language: String
)
