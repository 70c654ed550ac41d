package lt.telrimex.aciu.model.request

import E5.c_2

data class DeleteCardRequest(
    @c_2("cardNoEnd")
    val cardNoEnd: String
)
