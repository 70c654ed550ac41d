/*
 * Defines the contract shared by the contact-selection flows. A view model forwards updateSelector
 * calls to an implementation, which reports progress, errors and navigation through one-shot
 * events and exposes the stored email and phone as contactSource.
 */
package lt.telrimex.aciu.features.onboarding.contacts

import android.os.Bundle
import androidx.lifecycle.LiveData
import event.SingleLiveEvent
import lt.telrimex.aciu.model.SelectorType

interface ContactsDelegate {
    // Releases held subscriptions; shares its name with ViewModel.onCleared(), so ContactsViewModel overrides both with one method.
    fun onCleared()
    val progressEvents: SingleLiveEvent<ContactsState>
    /**
     * Carries a destination id together with an optional argument bundle for the next screen.
     */
    val navigationEvents: SingleLiveEvent<Pair<Int, Bundle?>>
    val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable
    fun updateSelector(selectorType: SelectorType, userSelectedSelectorValue: String?)
    val contactSource: LiveData<ContactSource>

    data class ContactSource(
        val email: String?,
        val phone: String?
    )

    sealed class ContactsState {
        class ProgressState(val progress: Boolean) : ContactsState()
        class PhoneNumberState(val phoneNumber: String) : ContactsState()
        class ErrorState(val error: Pair<Throwable, String>) : ContactsState()
    }
}
