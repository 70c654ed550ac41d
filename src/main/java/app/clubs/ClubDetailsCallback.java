package app.clubs;

import lt.telrimex.aciu.features.aciu.clubs.ClubDetailsController;

/**
 * Sets the injected members of the club details screen; BaseClubDetailsFragment casts its component to this type
 * on attach.
 */
public interface ClubDetailsCallback {
    void onControllerReady(ClubDetailsController controller);
}
