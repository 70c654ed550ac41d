/*
 * Mutable, parcelable state for one onboarding flow, covering contact identifiers, consent flags
 * and flags for which steps are still needed. Parcelize writes only primary-constructor
 * properties, so email and phone are body properties that mirror every change into the private
 * constructor fields. selector picks the login identifier, preferring email and throwing when
 * neither is set.
 */
package app.onboarding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import logging.Logger
import lt.telrimex.aciu.model.SelectorType

@Parcelize
data class OnboardingData(
    private var _email: String? = null,
    private var _phone: String? = null,
    var birthDate: String? = null,
    var cardNo: String? = null,
    var token: String? = null,
    var onboardingType: AuthMode = AuthMode.LOGIN,
    var userFound: Boolean = false,
    var agreesOnWelcome: Boolean = false,
    var agreesToAppTerms: Boolean = false,
    var agreesToLoyaltyTerms: Boolean = false,
    var allowProfiling: Boolean = false,
    var displayContactPhone: String? = null,
    var displayContactEmail: String? = null,
    var needsRegistration: Boolean = false,
    var pinCheckNeeded: Boolean = false,
    var phoneNeeded: Boolean = false,
    var pushNotificationCheckNeeded: Boolean = false,
    var pushPersonal: Boolean = false,
    var pushInfo: Boolean = false,
    var profilingCheckNeeded: Boolean = false,
    var virtualCard: Boolean = false,
) : Parcelable {

    /**
     * Seeded from _email; the setter also updates _email so the value survives parcelling and is
     * seen by equals and copy.
     */
    var email: String? = _email
        set(value) {
            Logger.AppLogger.i("email changed, null: %b", value == null)
            field = value
            _email = value
        }

    var phone: String? = _phone
        set(value) {
            Logger.AppLogger.i("phone changed, null: %b", value == null)
            field = value
            _phone = value
        }

    val hasAgreedToTerms: Boolean
        get() = agreesToAppTerms || agreesOnWelcome

    /**
     * Empty strings count as missing, so phone "" with email null returns true.
     */
    fun hasNoDisplayContact(): Boolean = displayContactPhone.isNullOrEmpty() && displayContactEmail.isNullOrEmpty()

    // Email takes precedence over phone as the login selector
    val selector: Pair<SelectorType, String>
        get() = when {
            // With email "" and phone "123", this yields PHONE to "123"; with both null or empty,
            // error throws IllegalStateException.
            !email.isNullOrEmpty() -> SelectorType.EMAIL to email!!
            !phone.isNullOrEmpty() -> SelectorType.PHONE to phone!!
            else -> error("phone or email is not filled")
        }
}
