/*
 * Carries onboarding form values as one immutable record: card and contact text, locality, city,
 * street and block ids, a ProfileInfo.Gender and a set of Boolean consent flags.
 */
package lt.telrimex.aciu.model.onboarding

import lt.telrimex.aciu.features.profile.ProfileInfo

/**
 * Every property is nullable and defaults to null, so any subset of fields can be supplied; a null
 * consent flag stays distinguishable from false.
 */
data class GetOnboardingFormResponse(
    val cardNo: String? = null,
    val name: String? = null,
    val mobilePhoneNumber: String? = null,
    val email: String? = null,
    val localityId: Int? = null,
    val cityId: Int? = null,
    val streetId: Int? = null,
    val blockId: Int? = null,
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
