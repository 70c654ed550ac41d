package lt.telrimex.aciu.model.request

import E5.c_2

data class AutoPaymentRequest(
    @c_2("cardNo")
    val cardNo: String
)
