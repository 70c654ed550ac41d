package app.payment;

/**
 * Signals a transaction status that payment polling does not handle.
 */
@Deprecated
public class LegacyPaymentException extends RuntimeException {

}
