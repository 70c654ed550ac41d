package lt.telrimex.aciu.features.onboarding.contacts

import androidx.lifecycle.W_2

class ContactsViewModel(
    private val contactsDelegate: ContactsDelegate
) : W_2(), ContactsDelegate by contactsDelegate {

    fun submitPhoneNumber(phoneNumber: String) {
        // Only spaces are removed: "6 12 34" becomes "61234". Other separators stay.
        val phone = phoneNumber.replace(" ", "")

        progressEvents.q(ContactsDelegate.ContactsState.PhoneNumberState(phone))
    }

    /**
     * This one method overrides both W_2.a() and ContactsDelegate.a(). The delegated call is
     * replaced, so the delegate's a() must be called explicitly.
     */
    public override fun a() {
        super<W_2>.a()
        contactsDelegate.a()
        disposables.d()
    }

    interface ContactsViewModelFactory {

        fun create(contactsDelegate: ContactsDelegate): ContactsViewModel
    }
}
