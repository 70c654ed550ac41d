package lt.telrimex.aciu.features.pin;

/**
 * Injects the PIN entry screens (PinControllerV2 and its subclasses); called from PinFragmentBase.inject.
 */
public interface PinControllerInjector {

    void injectPinController(PinControllerV2 pinController);
}
