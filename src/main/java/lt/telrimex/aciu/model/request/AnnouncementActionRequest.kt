package lt.telrimex.aciu.model.request

import E5.c_2
import lt.telrimex.aciu.model.AnnouncementAction

data class AnnouncementActionRequest(
    @c_2("action")
    val action: AnnouncementAction
)
