package lt.telrimex.aciu.model

import E5.c_2

/**
 * Each constant carries a numeric string in c_2, grouped by hundreds: 1xx token and login, 2xx
 * card state, 3xx card registration, 4xx card payment and refunds, 5xx parameters and profile.
 */
enum class LoyaltyErrorCode {
    /**
     * Unknown (-1) and Generic (999) fall outside those groups yet are declared first, so ordinal
     * order does not follow the numbers.
     */
    @c_2("-1")
    Unknown,
    @c_2("999")
    Generic,


    @c_2("100")
    TokenNotValid,

    @c_2("101")
    BadLogin,

    @c_2("102")
    BadLoginRetriesImposible,

    @c_2("103")
    NoRetriesLeft,

    @c_2("104")
    EmailNotActivated,

    @c_2("105")
    UserNotFound,

    @c_2("106")
    FailedToSentConfirmCode,

    @c_2("107")
    BadBirthdate,

    @c_2("108")
    BadConfirmCode,

    /**
     * The numbers have gaps, such as 109, 110 and 114, so codes are not consecutive.
     */
    @c_2("111")
    TokenCardExpired,

    @c_2("112")
    UnderageBirthdate,

    @c_2("113")
    TokenCardTempBlocked,

    @c_2("115")
    TokenWalletCardTempBlocked,

    @c_2("200")
    CardNotFound,

    @c_2("201")
    CardBlocked,

    @c_2("202")
    CardNotActivated,

    @c_2("203")
    CardExpired,

    @c_2("300")
    CardRegisterCardNotAccepted,

    @c_2("303")
    CardRegisterNotStarted,

    @c_2("304")
    CardRegisterNotFinishedCardTransaction,

    @c_2("305")
    CardRegisterAlreadyRegistered,

    @c_2("306")
    CardRegisterCardNotFound,

    @c_2("400")
    CardPaymentBadShortBarcode,

    @c_2("401")
    CardPaymentBadBarcode,

    @c_2("402")
    CardPaymentCardRegistered,

    @c_2("403")
    CardPaymentTransactionStarted,

    @c_2("404")
    CardPaymentCardExpired,

    @c_2("405")
    CardPaymentInvalidSubscribe,

    @c_2("406")
    CardPaymentInvalidAmount,

    @c_2("407")
    CardPaymentCardInvalid,

    @c_2("408")
    CardPaymentExceededPaymentTryCount,

    @c_2("409")
    CardPaymentNotEnoughMoney,

    @c_2("410")
    CardPaymentTransactionFailed,

    @c_2("411")
    CardPaymentForbiddenGoodsExist,

    @c_2("412")
    CardPaymentRefundPaymentNotFound,

    @c_2("413")
    CardPaymentRefundBadAmountProvided,

    @c_2("414")
    CardPaymentRefundNotEnoughMoney,

    @c_2("415")
    CardPaymentRefundNotFound,

    @c_2("418")
    CardPaymentRefundCancelNotPosible,

    @c_2("421")
    InvalidBarcode,

    @c_2("500")
    BadParams,

    @c_2("501")
    NoCheckFound,

    @c_2("502")
    NoProfileFound,

    @c_2("503")
    BirthdateChangeExhausted,

    @c_2("504")
    UserExists,

    @c_2("505")
    NoPlaceFound,

    @c_2("506")
    BadOldPassword,

    @c_2("507")
    BadPassword,

    @c_2("508")
    CardDataNotMatched

}
