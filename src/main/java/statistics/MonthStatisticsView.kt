/*
 * The presenter calls this contract to show a month's savings figures and currency, plus the error
 * display inherited from ErrorView.
 */
package statistics

import app.injection.ErrorView
import lt.telrimex.aciu.model.SettingDomainModel
import java.util.Date

interface MonthStatisticsView : ErrorView {

    fun showStatistics(
        date: Date,
        loyaltyDiscounts: Int,
        otherDiscounts: Int,
        usedMaximaMoney: Int,
        receivedMaximaMoney: Int,
        savedUpTotal: Int,
        currencySetting: SettingDomainModel
    )

}
