/*
 * Gson turns a loyalty error code from JSON into one of these constants by exact string match.
 * Gson's reader returns a JSON number in its string form, so a bare 100 resolves the same as
 * "100". The text must match exactly, so "0100" or "100.0" find nothing and decode to null.
 */
package lt.telrimex.aciu.model

import com.google.gson.annotations.SerializedName
/**
 * Each constant carries a numeric string in SerializedName, grouped by hundreds: 1xx token and login, 2xx
 * card state, 3xx card registration, 4xx card payment and refunds, 5xx parameters and profile.
 */
enum class LoyaltyErrorCode {
    /**
     * Unknown and Generic hold -1 and 999, outside the hundreds groups. Gson does not fall back to
     * Unknown, so an unlisted code such as "109" still yields null.
     */
    @SerializedName("-1")
    Unknown,
    @SerializedName("999")
    Generic,


    @SerializedName("100")
    TokenNotValid,

    @SerializedName("101")
    BadLogin,

    @SerializedName("102")
    BadLoginRetriesImposible,

    /**
     * Unlike ErrorType.NoRetriesLeft, which decodes from its own name, this constant decodes only
     * from "103".
     */
    @SerializedName("103")
    NoRetriesLeft,

    @SerializedName("104")
    EmailNotActivated,

    @SerializedName("105")
    UserNotFound,

    @SerializedName("106")
    FailedToSentConfirmCode,

    @SerializedName("107")
    BadBirthdate,

    @SerializedName("108")
    BadConfirmCode,

    /**
     * The 1xx range has gaps: 109, 110 and 114 have no constant.
     */
    @SerializedName("111")
    TokenCardExpired,

    @SerializedName("112")
    UnderageBirthdate,

    @SerializedName("113")
    TokenCardTempBlocked,

    @SerializedName("115")
    TokenWalletCardTempBlocked,

    @SerializedName("200")
    CardNotFound,

    @SerializedName("201")
    CardBlocked,

    @SerializedName("202")
    CardNotActivated,

    @SerializedName("203")
    CardExpired,

    @SerializedName("300")
    CardRegisterCardNotAccepted,

    @SerializedName("303")
    CardRegisterNotStarted,

    @SerializedName("304")
    CardRegisterNotFinishedCardTransaction,

    @SerializedName("305")
    CardRegisterAlreadyRegistered,

    @SerializedName("306")
    CardRegisterCardNotFound,

    @SerializedName("400")
    CardPaymentBadShortBarcode,

    @SerializedName("401")
    CardPaymentBadBarcode,

    @SerializedName("402")
    CardPaymentCardRegistered,

    @SerializedName("403")
    CardPaymentTransactionStarted,

    @SerializedName("404")
    CardPaymentCardExpired,

    @SerializedName("405")
    CardPaymentInvalidSubscribe,

    @SerializedName("406")
    CardPaymentInvalidAmount,

    @SerializedName("407")
    CardPaymentCardInvalid,

    @SerializedName("408")
    CardPaymentExceededPaymentTryCount,

    @SerializedName("409")
    CardPaymentNotEnoughMoney,

    @SerializedName("410")
    CardPaymentTransactionFailed,

    @SerializedName("411")
    CardPaymentForbiddenGoodsExist,

    @SerializedName("412")
    CardPaymentRefundPaymentNotFound,

    @SerializedName("413")
    CardPaymentRefundBadAmountProvided,

    @SerializedName("414")
    CardPaymentRefundNotEnoughMoney,

    @SerializedName("415")
    CardPaymentRefundNotFound,

    @SerializedName("418")
    CardPaymentRefundCancelNotPosible,

    /**
     * InvalidBarcode uses 421 in the payment range, after gaps at 416–417 and 419–420.
     */
    @SerializedName("421")
    InvalidBarcode,

    @SerializedName("500")
    BadParams,

    @SerializedName("501")
    NoCheckFound,

    @SerializedName("502")
    NoProfileFound,

    @SerializedName("503")
    BirthdateChangeExhausted,

    @SerializedName("504")
    UserExists,

    @SerializedName("505")
    NoPlaceFound,

    @SerializedName("506")
    BadOldPassword,

    @SerializedName("507")
    BadPassword,

    /**
     * A new constant needs a code string not already used here, or decoding cannot tell the two
     * apart.
     */
    @SerializedName("508")
    CardDataNotMatched

}
