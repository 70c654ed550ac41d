/*
 * Combines four flags into a single RestrictionType using a fixed priority and notifies the
 * registered listeners only when the resulting type changes. Each setter stores its flag and
 * recomputes. The constructor seeds the loyalty flag from the AccountStore, so the type may
 * already differ from NONE before any listener can be added.
 */
package lt.telrimex.aciu.features.home

import app.auth2.AccountStore
import java.util.ArrayList
import logging.Logger
import app.restriction.RestrictionType

class RestrictionManager(accountHelper: AccountStore) {
    /**
     * Duplicates are allowed: a listener added twice is notified twice, and remove drops only one
     * occurrence.
     */
    private val listeners = ArrayList<RestrictionListener>()
    private var loyaltyBlocked = false
    private var scanAndGoCheckinVisible = false
    private var scanAndGoInProgress = false
    private var shopInProgress = false
    private var restriction = RestrictionType.NONE


    init {
        setLoyaltyBlocked(accountHelper.isLoyaltyCardBlocked())
    }

    private fun updateRestriction(restrictionType: RestrictionType) {
        // The new value is stored before notifying, so listeners calling getRestriction see the
        // updated type.
        val changed = restriction != restrictionType
        restriction = restrictionType
        if (changed) {
            Logger.log(
                "restriction changed: %s, loyaltyBlocked: %b, shopInProgress: %b, scanAndGoInProgress: %b" +
                    " scanAndGoCheckinVisible: %b",
                restrictionType.name, loyaltyBlocked, shopInProgress, scanAndGoInProgress,
                scanAndGoCheckinVisible
            )
            // Listeners must not add or remove listeners inside onRestrictionChanged, because
            // changing the ArrayList during this loop throws ConcurrentModificationException.
            for (listener in listeners) {
                listener.onRestrictionChanged(restrictionType)
            }
        }
    }

    private fun refreshRestriction() {
        Logger.log("update")
        // Loyalty outranks shop, and shop outranks scan-and-go. For example, with loyaltyBlocked
        // and shopInProgress both true the type is LOYALTY_RESTRICTION; clearing loyaltyBlocked
        // moves it to SHOP_RESTRICTION.
        if (loyaltyBlocked) updateRestriction(RestrictionType.LOYALTY_RESTRICTION)
        else if (shopInProgress) updateRestriction(RestrictionType.SHOP_RESTRICTION)
        else if (scanAndGoInProgress || scanAndGoCheckinVisible) updateRestriction(RestrictionType.SCAN_GO_RESTRICTION)
        else updateRestriction(RestrictionType.NONE)
    }

    fun addListener(listener: RestrictionListener) {
        listeners.add(listener)
    }

    fun getRestriction(): RestrictionType {
        return restriction
    }

    fun isRestricted(): Boolean {
        return restriction != RestrictionType.NONE
    }

    fun removeListener(listener: RestrictionListener) {
        listeners.remove(listener)
    }

    /**
     * Setting a flag to its current value still recomputes, but updateRestriction skips notifying
     * when the type is unchanged.
     */
    fun setLoyaltyBlocked(isBlocked: Boolean) {
        loyaltyBlocked = isBlocked
        refreshRestriction()
    }

    fun setScanAndGoCheckinVisible(visible: Boolean) {
        scanAndGoCheckinVisible = visible
        refreshRestriction()
    }

    fun setScanAndGoInProgress(scanAndGoInProgress: Boolean) {
        this.scanAndGoInProgress = scanAndGoInProgress
        refreshRestriction()
    }

    fun setShopInProgress(inProgress: Boolean) {
        this.shopInProgress = inProgress
        refreshRestriction()
    }

    interface RestrictionListener {
        fun onRestrictionChanged(restrictionType: RestrictionType)
    }
}
