package app.repository

import g7.m_2
import lt.telrimex.aciu.model.SettingDomainModel

/**
 * All three getters return lists of the same SettingDomainModel type.
 */
interface SettingsApi {
    fun getGeneralSettings(): m_2<List<SettingDomainModel>>
    fun getDisplaySettings(): m_2<List<SettingDomainModel>>
    fun getPrivacySettings(): m_2<List<SettingDomainModel>>
}
