/*
 * View contract extending ErrorView that receives savings totals as Ints with the year and
 * currency setting.
 */
package app.savings

import app.injection.ErrorView
import lt.telrimex.aciu.model.SettingDomainModel

interface SavingsView : ErrorView {

    fun showSavingsStatistics(
            year: Int,
            aciuTotalDiscount: Int,
            otherTotalDiscount: Int,
            usedMaximaMoney: Int,
            earnedMaximaMoney: Int,
            savedUpTotal: Int,
            currencySetting: SettingDomainModel
    )

}
