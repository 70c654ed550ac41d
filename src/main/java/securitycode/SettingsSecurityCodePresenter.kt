package securitycode

import app.auth2.AccountStore
import app.auth2.PinInteractor
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Security code settings: whether the user has a PIN (create or change it) and whether the PIN is
 * asked when the app opens.
 */
class SettingsSecurityCodePresenter(
    private val pinInteractor: PinInteractor,
    private val accountStore: AccountStore
) {
    private val disposables = CompositeDisposable()
    private var view: SettingsSecurityCodeView? = null

    fun setView(view: SettingsSecurityCodeView?) {
        if (view == null) disposables.clear()
        this.view = view
    }

    /** Asks whether the user has a PIN: with one the screen offers to change it, without one to create it. */
    fun loadState() {
        disposables.add(
            pinInteractor.isPinSet()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { hasPin -> if (hasPin) view?.showEnabledState() else view?.showDisabledState() },
                    { Timber.e(it) }
                )
        )
    }

    fun isPinEnabled(): Boolean = accountStore.isPinEnabledOnStart()

    fun setPinEnabled(enabled: Boolean) = accountStore.setPinEnabledOnStart(enabled)

    fun createPin() {
        view?.openCreatePinScreen()
    }

    fun changePin() {
        view?.openChangePinScreen()
    }
}
