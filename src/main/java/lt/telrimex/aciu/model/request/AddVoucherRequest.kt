package lt.telrimex.aciu.model.request

import E5.c_2

data class AddVoucherRequest(
    @c_2("voucherId")
    val voucherId: String,
)
