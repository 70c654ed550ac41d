/*
 * Holds a single process-wide OnboardingData that the step availability rules read. Callers can
 * replace it, clear parts of it, or carry it across a saved Bundle.
 */
package app.onboarding

import android.os.Bundle
import logging.Logger

object OnboardingSession {
    /**
     * The setter is private, so only reset and restore swap in a new object; resetContacts and
     * start change the current one in place.
     */
    public var session = OnboardingData()
        private set

    init {
        Logger.info("init onboarding session")
    }

    fun reset() {
        Logger.info("onboarding reset")
        session = OnboardingData()
    }

    fun resetContacts() {
        Logger.info("reset contacts")
        session.apply {
            displayContactPhone = null
            displayContactEmail = null
        }
    }

    fun restore(savedInstanceState: Bundle?) {
        Logger.info("onboarding session restore")
        // A null bundle, or one without the key, leaves the current session untouched.
        if (savedInstanceState?.containsKey(PARAM_ONBOARDING_SESSION_DATA) == true) {
            session = savedInstanceState.getParcelable(PARAM_ONBOARDING_SESSION_DATA)!!
            Logger.info("onboarding session restored")
        }
    }

    fun save(outState: Bundle) {
        Logger.info("onboarding session saved")
        outState.putParcelable(PARAM_ONBOARDING_SESSION_DATA, session)
    }

    /**
     * Clears the contact and user-lookup fields but, unlike reset, leaves every other field as it
     * was.
     */
    fun start() {
        Logger.info("start onboarding session")
        session.apply {
            cardNo = null
            email = null
            phone = null
            displayContactPhone = null
            displayContactEmail = null
            userFound = false
            birthDate = null
        }
    }

    /**
     * The same key is used by save and restore.
     */
    private const val PARAM_ONBOARDING_SESSION_DATA = "onboarding_session_data"
}
