/*
 * Presenter that loads one month's savings through the use case and hands either the figures or
 * the error to the attached view.
 */
package app.savings

import app.injection.BasePresenter
import app.network.ErrorMessageResolver
import timber.log.Timber
class StatisticsSavingsPresenter(
        errorHandler: ErrorMessageResolver,
        private val statisticsSavingsUseCase: SavingsStatisticsUseCase
) : BasePresenter<SavingsView>(errorHandler) {

    fun loadSavings(month: Int, year: Int) {
        // Adding the subscription to disposables lets it be disposed with the others; view is
        // nullable, so updates are skipped when none is attached.
        disposables.add(
                statisticsSavingsUseCase.getSavingsStatistics(month, year)
                        .subscribe({
                            // loyaltyDiscounts goes in as aciuTotalDiscount and
                            // receivedMaximaMoney as earnedMaximaMoney; the order must match
                            // SavingsView.
                            view?.showSavingsStatistics(year, it.userSavingsStatistics.loyaltyDiscounts, it.userSavingsStatistics.otherDiscounts,
                                    it.userSavingsStatistics.usedMaximaMoney, it.userSavingsStatistics.receivedMaximaMoney, it.userSavingsStatistics.savedUpTotal, it.currencySetting)
                        }) {
                            Timber.e(it)
                            val errorMessage = errorHandler.getErrorMessage(it)
                            // The error is logged, resolved to a message, and passed on with the
                            // replace flag set to true.
                            view?.handleErrorWithReplace(it, errorMessage, true)
                        }
        )
    }

}
