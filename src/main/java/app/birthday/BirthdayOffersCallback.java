package app.birthday;

import lt.telrimex.aciu.features.aciu.birthday.BirthdayOffersController;

/**
 * Sets the injected members of the birthday offers screen; BaseBirthdayOffersFragment casts its component to this
 * type on attach.
 */
public interface BirthdayOffersCallback {
    void onControllerReady(BirthdayOffersController controller);
}
