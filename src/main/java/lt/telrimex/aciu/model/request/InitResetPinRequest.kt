package lt.telrimex.aciu.model.request

import E5.c_2
import lt.telrimex.aciu.model.LoginType

data class InitResetPinRequest(
    @c_2("sendType")
    val sendType: LoginType
)
