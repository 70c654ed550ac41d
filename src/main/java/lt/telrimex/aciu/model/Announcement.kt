/*
 * Groups an announcement's text with its accept and decline buttons and its colours.
 */
package lt.telrimex.aciu.model

data class Announcement(
    val id: String,

    val title: String?,

    val content: String?,

    val accept: Button,

    val decline: Button,

    val colors: AnnouncementColors
)
