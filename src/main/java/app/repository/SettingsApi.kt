/*
 * Declares three settings groups, general, display and privacy, each returned as an Observable
 * list of SettingDomainModel entries.
 */
package app.repository

import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.SettingDomainModel

interface SettingsApi {
    fun getGeneralSettings(): Observable<List<SettingDomainModel>>
    fun getDisplaySettings(): Observable<List<SettingDomainModel>>
    fun getPrivacySettings(): Observable<List<SettingDomainModel>>
}
