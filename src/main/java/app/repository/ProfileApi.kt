package app.repository

import g7.m_2
import g7.r_2
import lt.telrimex.aciu.features.profile.ProfileInfo
import lt.telrimex.aciu.model.DirectMarketing
import lt.telrimex.aciu.model.LoginType
import lt.telrimex.aciu.model.request.DirectMarketingRequest
import lt.telrimex.aciu.model.response.EReceiptAgreementResponse

/**
 * Profile operations; cacheProfile returns nothing, getEReceiptAgreement returns r_2, every other
 * call returns m_2.
 */
interface ProfileApi {
    fun fetchProfile(): m_2<ProfileInfo>
    fun refreshProfile(): m_2<ProfileInfo>
    fun updateProfile(profileInfo: ProfileInfo, loginType: LoginType): m_2<Any>
    fun getDirectMarketing(): m_2<DirectMarketing>
    fun cacheProfile(profileInfo: ProfileInfo)
    fun getCurrentProfile(): m_2<ProfileInfo>
    fun confirmProfileChange(source: String, loginType: LoginType, code: String, profileInfo: ProfileInfo): m_2<Any>
    fun requestProfileConfirmation(source: String, loginType: LoginType): m_2<Any>
    fun getEReceiptAgreement(): r_2<EReceiptAgreementResponse>
    fun updateDirectMarketing(request: DirectMarketingRequest): m_2<DirectMarketing>
    fun fetchDirectMarketing(): m_2<DirectMarketing>
    fun saveProfile(profileInfo: ProfileInfo): m_2<ProfileInfo>
}
