/*
 * Wraps the profile API for reading, saving and a code-based login: startLogin asks for a
 * confirmation and verifyLoginCode confirms it. After each confirmation emits, both confirm paths
 * write the contact into the profile and cache it.
 */
package app.network2

import app.auth2.AccountStore
import app.buglife.BugLifeWrapper
import app.repository.ProfileApi
import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.features.profile.ProfileInfo
import lt.telrimex.aciu.model.LoginType

class ProfileLoginUseCase(private val profileRepository: ProfileApi,
                          private val accountHelper: AccountStore,
                          private val bugLifeWrapper: BugLifeWrapper) {


    fun getProfile() = profileRepository.fetchProfile()

    fun updateProfile(profileInfo: ProfileInfo) = profileRepository.saveProfile(profileInfo)

    fun startLogin (source: String, loginType: LoginType): Observable<Any> {
        return profileRepository.requestProfileConfirmation(source, loginType)
    }

    fun verifyLoginCode(source: String, loginType: LoginType, code: String, profileInfo: ProfileInfo) =
        profileRepository.confirmProfileChange(source, loginType, code, profileInfo)
            .flatMap {
                // Only email logins are reported to the bug-reporting wrapper.
                if(loginType == LoginType.EMAIL) bugLifeWrapper.loggedIn(source)
                saveContact(profileInfo, loginType, source)
                Observable.just(it)
            }

    fun requestLoginVerification(profileInfo: ProfileInfo, loginType: LoginType) =
            profileRepository.updateProfile(profileInfo, loginType)
                .flatMap {
                    // Passing an empty source clears this login type's field, so the account
                    // source falls back to the other contact.
                    saveContact(profileInfo, loginType, "")
                    Observable.just(it)
                }

    /**
     * For example, EMAIL with source "" sets email to "" and the account source to the stored
     * phone. A non-empty source only updates the field. Other login types change no field, but the
     * profile is still cached.
     */
    fun saveContact(profileInfo: ProfileInfo, loginType: LoginType, source: String?) {
        if (loginType == LoginType.EMAIL) {
            profileInfo.email = source
            if (source.isNullOrEmpty())
                accountHelper.setSource(profileInfo.phone)
        } else if (loginType == LoginType.PHONE) {
            profileInfo.phone = source
            if (source.isNullOrEmpty())
                accountHelper.setSource(profileInfo.email)
        }
        profileRepository.cacheProfile(profileInfo)
    }
}
