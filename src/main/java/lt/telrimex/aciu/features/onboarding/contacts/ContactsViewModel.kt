package lt.telrimex.aciu.features.onboarding.contacts

import androidx.lifecycle.ViewModel
class ContactsViewModel(
    private val contactsDelegate: ContactsDelegate
) : ViewModel(), ContactsDelegate by contactsDelegate {

    fun submitPhoneNumber(phoneNumber: String) {
        // Only spaces are removed: "6 12 34" becomes "61234". Other separators stay.
        val phone = phoneNumber.replace(" ", "")

        progressEvents.q(ContactsDelegate.ContactsState.PhoneNumberState(phone))
    }

    /**
     * This one method overrides both ViewModel.a() and ContactsDelegate.a(). The delegated call is
     * replaced, so the delegate's a() must be called explicitly.
     */
    public override fun a() {
        super<ViewModel>.a()
        contactsDelegate.a()
        disposables.d()
    }

    interface ContactsViewModelFactory {

        fun create(contactsDelegate: ContactsDelegate): ContactsViewModel
    }
}
