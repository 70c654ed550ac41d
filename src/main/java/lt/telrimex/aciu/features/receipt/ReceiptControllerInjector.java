/*
 * ReceiptControllerBase casts the generated component to this type to inject the fragment.
 */
package lt.telrimex.aciu.features.receipt;

public interface ReceiptControllerInjector {
  void injectReceiptController(ReceiptController receiptController);
}
