/*
 * Fetches savings statistics for a month and year from the use case and passes the figures, with
 * the currency setting, to the attached view. Errors are logged and then shown through the view's
 * error handling.
 */
package statistics

import app.injection.BasePresenter
import logging.Logger
import app.network.ErrorMessageResolver
import app.savings.SavingsStatisticsUseCase
import java.util.Date

class MonthStatisticsPresenter(
    errorHandler: ErrorMessageResolver,
    private val statisticsSavingsUseCase: SavingsStatisticsUseCase
) : BasePresenter<MonthStatisticsView>(errorHandler) {

    fun loadStatistics(date: Date, month: Int, year: Int) {
        // Each call adds its subscription to the base presenter's disposables. The view is read
        // only when the result arrives, so a view that was detached in the meantime receives
        // nothing.
        val disposable = statisticsSavingsUseCase.getSavingsStatistics(month, year)
            .subscribe(
                { result ->
                    view?.showStatistics(
                        date,
                        result.userSavingsStatistics.loyaltyDiscounts,
                        result.userSavingsStatistics.otherDiscounts,
                        result.userSavingsStatistics.usedMaximaMoney,
                        result.userSavingsStatistics.receivedMaximaMoney,
                        result.userSavingsStatistics.savedUpTotal,
                        result.currencySetting,
                    )
                },
                {
                    Logger.AppLogger.log(it)
                    view?.handleError(it, errorHandler.getErrorMessage(it))
                }
            )
        disposables.add(disposable)
    }

}
