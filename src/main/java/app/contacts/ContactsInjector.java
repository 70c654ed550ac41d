package app.contacts;

import lt.telrimex.aciu.features.onboarding.contacts.ContactsController;

/**
 * Injects the contact picker screen; ContactsFragmentBase casts the fragment's component to this type.
 */
public interface ContactsInjector {
    void injectContactsController(ContactsController controller);
}
