/*
 * Holds the values for an onboarding update: a token or selector with its value, card number,
 * contact details, address parts as integer ids, birth date, gender, and consent and notification
 * flags. Every property is nullable and defaults to null, so a request can be built with only the
 * fields being set.
 */
package lt.telrimex.aciu.model.onboarding

import java.util.Date
import lt.telrimex.aciu.features.profile.ProfileInfo
import lt.telrimex.aciu.model.SelectorType

/**
 * As a data class, equality, hashCode and copy come from these properties, so copy can change a
 * few fields and keep the rest.
 */
data class UpdateOnboardingRequest(
    val token: String? = null,
    val selector: SelectorType? = null,
    val selectorValue: String? = null,
    val cardNo: String? = null,
    val name: String? = null,
    val mobilePhoneNumber: String? = null,
    val email: String? = null,
    val localityId: Int? = null,
    val cityId: Int? = null,
    val streetId: Int? = null,
    val blockId: Int? = null,
    val birthDate: Date? = null,
    val gender: ProfileInfo.Gender? = null,
    val agreesToCardTerms: Boolean? = null,
    val allowAdvertise: Boolean? = null,
    val allowEmail: Boolean? = null,
    val allowSms: Boolean? = null,
    val getAppPushNotifications: Boolean? = null,
    val getGeoBasedAppNotifications: Boolean? = null,
    val getSocialNetworksAppsMessages: Boolean? = null,
    val receiveMessagesOverMobileApps: Boolean? = null,
    val profilingAgreement: Boolean? = null,
    val eReceiptAgreement: Boolean? = null,
    val emailReceiptWaiverAgreement: Boolean? = null,
    val agreesToAppTerms: Boolean? = null,
    val participateInLotteries: Boolean? = null,
)
