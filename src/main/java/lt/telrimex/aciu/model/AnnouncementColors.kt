/*
 * Holds the announcement's colour strings, and each one defaults to empty when it is not supplied.
 */
package lt.telrimex.aciu.model

data class AnnouncementColors(
    var title: String = "",

    var content: String = "",

    var background: String = ""
)
