package lt.telrimex.aciu.features.onboarding.contacts

import androidx.lifecycle.ViewModel
class ContactsViewModel(
    private val contactsDelegate: ContactsDelegate
) : ViewModel(), ContactsDelegate by contactsDelegate {

    fun submitPhoneNumber(phoneNumber: String) {
        // Only spaces are removed: "6 12 34" becomes "61234". Other separators stay.
        val phone = phoneNumber.replace(" ", "")

        progressEvents.setValue(ContactsDelegate.ContactsState.PhoneNumberState(phone))
    }

    /**
     * This one method overrides both ViewModel.onCleared() and ContactsDelegate.onCleared(). The delegated call is
     * replaced, so the delegate's onCleared() must be called explicitly.
     */
    public override fun onCleared() {
        super<ViewModel>.onCleared()
        contactsDelegate.onCleared()
        disposables.clear()
    }

    interface Factory {

        fun create(contactsDelegate: ContactsDelegate): ContactsViewModel
    }
}
