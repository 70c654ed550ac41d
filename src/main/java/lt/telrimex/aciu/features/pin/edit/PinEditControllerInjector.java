package lt.telrimex.aciu.features.pin.edit;

/**
 * Injects the PIN create/change screens (PinEditController and its subclasses); called from PinEditFragmentBase.inject.
 */
public interface PinEditControllerInjector {

    void injectPinEditController(PinEditController pinEditController);
}
