/*
 * Defines the screen operations the home presenter drives: page and tab selection, failure and
 * scanner display, card state, consent flag and progress, plus ErrorView's error handling.
 */
package app.restriction

import app.injection.ErrorView
import lt.telrimex.aciu.features.result.failure.FailureType
import lt.telrimex.aciu.features.scanner.ScannerType

interface HomeView : ErrorView {

    fun showFailure(position: Int, type: FailureType)

    fun selectPage(position: Int)

    fun showCardState(withCard: Boolean)

    fun hideProgress()

    fun showScanner(withCard: Boolean, scannerType: ScannerType)

    fun showTab(item: Int)

    fun setRulesAgreed(qr: Boolean)

    fun trySelectPage(position: Int): Boolean
}
