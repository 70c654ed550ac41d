/*
 * Keeps session data (tokens, PIN, PIN attempt counters, expiration times, user type and several
 * flags) as string user data on one Android account of the app's configured type. The held account
 * stays null until createAccount or loadAccount sets it. Until then every setter does nothing and
 * every getter returns its default. Numbers and booleans are written with toString and parsed back
 * on read. The property forms at the end only delegate to the getX/setX methods, so both paths
 * read and write the same keys.
 */
package app.auth2

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.os.Bundle
import app.buglife.BugLifeWrapper
import lt.telrimex.app.R
import lt.telrimex.aciu.model.UserType

class AccountStore(
    app: Application,
    private val bugLifeWrapper: BugLifeWrapper,
    private val accountManager: AccountManager,
) {
    /**
     * Every read and write goes through this cached reference. reloadAccount replaces it with
     * whatever AccountManager currently holds for the type.
     */
    private var account: Account? = null
    /**
     * Both values come from string resources; loadAccount searches by type alone, so the name only
     * matters when createAccount registers a new account.
     */
    private val accountName: String = app.getString(R.string.accountName)
    private val accountType: String = app.getString(R.string.accountType)

    /**
     * AccountManager treats a null value as clearing the key, so getAccessToken then returns null.
     */
    fun setAccessToken(accessToken: String?) {
        account?.let { accountManager.setUserData(it, "access_token", accessToken) }
    }

    fun getAccessToken(): String? {
        return account?.let { accountManager.getUserData(it, "access_token") }
    }

    /**
     * Checks only the held field, not AccountManager, so without a prior loadAccount it tries to
     * register the account again. The field is set before registration, with no password and empty
     * extras.
     */
    fun createAccount() {
        if (account == null) {
            val newAccount = Account(accountName, accountType)
            account = newAccount
            accountManager.addAccountExplicitly(newAccount, null, Bundle())
        }
    }

    /**
     * Returns 0 when there is no account or the key is absent. A stored "3" returns 3. toInt
     * throws NumberFormatException on non-numeric text, because only the expiration getters catch
     * that.
     */
    fun getBankCardCheckCount(): Int {
        val account = account
        return if (account != null && accountManager.getUserData(account, "key_bank_card_check_count") != null) {
            accountManager.getUserData(account, "key_bank_card_check_count").toInt()
        } else {
            0
        }
    }

    fun getNotificationUserToken(): String? {
        val account = account
        return if (account != null && accountManager.getUserData(account, KEY_NOTIFICATION_USER_TOKEN) != null) {
            accountManager.getUserData(account, KEY_NOTIFICATION_USER_TOKEN)
        } else {
            null
        }
    }

    /**
     * Same shape as the count getter: 0L when the key or account is missing, otherwise the stored
     * text parsed as a Long.
     */
    fun getPauseTime(): Long {
        val account = account
        return if (account != null && accountManager.getUserData(account, "pause_time") != null) {
            accountManager.getUserData(account, "pause_time").toLong()
        } else {
            0L
        }
    }

    fun getPin(): String? {
        return account?.let { accountManager.getUserData(it, "pin") }
    }

    fun getPinEnterAttempt(): Int {
        val account = account
        return if (account != null && accountManager.getUserData(account, KEY_PIN_ENTER_ATTEMPT) != null) {
            accountManager.getUserData(account, KEY_PIN_ENTER_ATTEMPT).toInt()
        } else {
            0
        }
    }

    /**
     * A missing value reads as 0L, the same as an epoch timestamp of zero.
     */
    fun getPinEnterLastAttempt(): Long {
        val account = account
        return if (account != null && accountManager.getUserData(account, KEY_PIN_ENTER_LAST_ATTEMPT) != null) {
            accountManager.getUserData(account, KEY_PIN_ENTER_LAST_ATTEMPT).toLong()
        } else {
            0L
        }
    }

    fun getRefreshToken(): String? {
        return account?.let { accountManager.getUserData(it, "refresh_token") }
    }

    /**
     * Null here only means no account. With an account, the raw stored string, possibly null after
     * clearUserData, is handed to UserType.parse.
     */
    fun getUserType(): UserType? {
        return account?.let { UserType.parse(accountManager.getUserData(it, "user_type")) }
    }

    /**
     * parseBoolean is true only for "true" in any letter case, so a missing key reads as not
     * agreed.
     */
    fun hasAgreedWithLoyaltyTerms(): Boolean {
        val account = account ?: return false
        return java.lang.Boolean.parseBoolean(accountManager.getUserData(account, "has_agreed_with_loyalty_terms"))
    }

    fun setBankCardCheckCount(startCount: Int) {
        account?.let { accountManager.setUserData(it, "key_bank_card_check_count", startCount.toString()) }
    }

    fun setNotificationUserToken(notificationUserToken: String?) {
        account?.let { accountManager.setUserData(it, KEY_NOTIFICATION_USER_TOKEN, notificationUserToken) }
    }

    fun setPauseTime(pauseTime: Long) {
        account?.let { accountManager.setUserData(it, "pause_time", pauseTime.toString()) }
    }

    fun setPin(pin: String?) {
        account?.let { accountManager.setUserData(it, "pin", pin) }
    }

    fun setPinEnterAttempt(pinEnterAttempt: Int) {
        account?.let { accountManager.setUserData(it, KEY_PIN_ENTER_ATTEMPT, pinEnterAttempt.toString()) }
    }

    fun setPinEnterLastAttempt(pinEnterLastAttempt: Long) {
        account?.let { accountManager.setUserData(it, KEY_PIN_ENTER_LAST_ATTEMPT, pinEnterLastAttempt.toString()) }
    }

    fun setRefreshToken(refreshToken: String?) {
        account?.let { accountManager.setUserData(it, "refresh_token", refreshToken) }
    }

    fun setSource(source: String?) {
        account?.let { accountManager.setUserData(it, "source", source) }
    }

    /**
     * A null type is stored as an empty string rather than removing the key.
     */
    fun setUserType(value: UserType?) {
        account?.let { accountManager.setUserData(it, "user_type", value?.name ?: "") }
    }

    /**
     * Drops the stored token pair only, so a new login never sits next to an earlier account's
     * token.
     */
    fun clearAuth() {
        setAccessToken(null)
        setRefreshToken(null)
    }

    /**
     * Nulls exactly the keys listed below; pause_time and both token expiration times survive.
     * Because enable_pin_on_start is removed, isPinEnabledOnStart reads true afterwards.
     */
    fun clearUserData() {
        val account = account
        if (account != null) {
            accountManager.setUserData(account, "access_token", null)
            accountManager.setUserData(account, "refresh_token", null)
            accountManager.setUserData(account, "pin", null)
            accountManager.setUserData(account, "source", null)
            accountManager.setUserData(account, "enable_pin_on_start", null)
            accountManager.setUserData(account, "user_type", null)
            accountManager.setUserData(account, "language", null)
            accountManager.setUserData(account, "cardblocked", null)
            accountManager.setUserData(account, "key_bank_card_check_count", null)
            accountManager.setUserData(account, "has_agreed_with_loyalty_terms", null)
            accountManager.setUserData(account, KEY_PIN_ENTER_ATTEMPT, null)
            accountManager.setUserData(account, KEY_PIN_ENTER_LAST_ATTEMPT, null)
            accountManager.setUserData(account, KEY_NOTIFICATION_USER_TOKEN, null)
        }
        // Runs even when no account is held, so the bug reporter's user identifier is always
        // reset.
        bugLifeWrapper.setUserIdentifier(null)
    }

    /**
     * Unparseable text is caught, so "abc" and a missing key both give 0L.
     */
    fun getAccessTokenExpiration(): Long {
        val account = account ?: return 0L
        return try {
            accountManager.getUserData(account, "key_access_token_expiration")?.toLong() ?: 0L
        } catch (e: NumberFormatException) {
            0L
        }
    }

    fun getAnonTokenExpiration(): Long {
        val account = account ?: return 0L
        return try {
            accountManager.getUserData(account, "key_anon_token_expiration")?.toLong() ?: 0L
        } catch (e: NumberFormatException) {
            0L
        }
    }

    /**
     * Takes the first account of the type in the order AccountManager returns them. With none, the
     * field becomes null and all setters stop writing.
     */
    fun loadAccount() {
        val accounts = accountManager.getAccountsByType(accountType)
        account = if (accounts.isNotEmpty()) accounts[0] else null
    }

    fun isLoyaltyCardBlocked(): Boolean {
        val account = account ?: return false
        return java.lang.Boolean.parseBoolean(accountManager.getUserData(account, "cardblocked"))
    }

    // Enabled unless a stored value explicitly says otherwise.
    fun isPinEnabledOnStart(): Boolean {
        val account = account ?: return true
        val userData = accountManager.getUserData(account, "enable_pin_on_start")
        // Traces: null gives true, "false" gives false, and any other text such as "yes" also
        // gives false.
        return userData == null || java.lang.Boolean.parseBoolean(userData)
    }

    /**
     * Also true when no account is held, since getUserType then returns null.
     */
    fun isNotLoggedIn(): Boolean = getUserType() != UserType.LOGGED_IN

    fun reloadAccount() {
        loadAccount()
    }

    fun setAccessTokenExpiration(time: Long) {
        account?.let { accountManager.setUserData(it, "key_access_token_expiration", time.toString()) }
    }

    fun setAnonTokenExpiration(time: Long) {
        account?.let { accountManager.setUserData(it, "key_anon_token_expiration", time.toString()) }
    }

    fun setHasAgreedWithLoyaltyTerms(hasAgreedWithLoyaltyTerms: Boolean) {
        account?.let {
            accountManager.setUserData(it, "has_agreed_with_loyalty_terms", hasAgreedWithLoyaltyTerms.toString())
        }
    }

    fun setLoyaltyCardBlocked(isBlocked: Boolean) {
        account?.let { accountManager.setUserData(it, "cardblocked", isBlocked.toString()) }
    }

    fun setPinEnabledOnStart(enablePinOnStart: Boolean) {
        account?.let { accountManager.setUserData(it, "enable_pin_on_start", enablePinOnStart.toString()) }
    }

    // Property forms of the accessors above, for Kotlin callers that read and write them as
    // properties. The JVM names keep them apart from the getX/setX methods.
    var accessToken: String?
        @JvmName("accessTokenValue") get() = getAccessToken()
        @JvmName("accessTokenValue") set(value) = setAccessToken(value)

    var refreshToken: String?
        @JvmName("refreshTokenValue") get() = getRefreshToken()
        @JvmName("refreshTokenValue") set(value) = setRefreshToken(value)

    var accessTokenExpiration: Long
        @JvmName("accessTokenExpirationValue") get() = getAccessTokenExpiration()
        @JvmName("accessTokenExpirationValue") set(value) = setAccessTokenExpiration(value)

    var anonTokenExpiration: Long
        @JvmName("anonTokenExpirationValue") get() = getAnonTokenExpiration()
        @JvmName("anonTokenExpirationValue") set(value) = setAnonTokenExpiration(value)

    var pin: String?
        @JvmName("pinValue") get() = getPin()
        @JvmName("pinValue") set(value) = setPin(value)

    var pinEnterAttempt: Int
        @JvmName("pinEnterAttemptValue") get() = getPinEnterAttempt()
        @JvmName("pinEnterAttemptValue") set(value) = setPinEnterAttempt(value)

    var pinEnterLastAttempt: Long
        @JvmName("pinEnterLastAttemptValue") get() = getPinEnterLastAttempt()
        @JvmName("pinEnterLastAttemptValue") set(value) = setPinEnterLastAttempt(value)

    val userType: UserType?
        @JvmName("userTypeValue") get() = getUserType()

    /**
     * These keys are shared by getters, setters and clearUserData. The other keys are inline
     * literals that must match exactly across those same methods.
     */
    companion object {
        private const val KEY_NOTIFICATION_USER_TOKEN = "key_notification_user_token"
        private const val KEY_PIN_ENTER_ATTEMPT = "key_pin_enter_attempt"
        private const val KEY_PIN_ENTER_LAST_ATTEMPT = "key_pin_enter_last_attempt"
    }
}
