/*
 * Declares a single injection entry point that receives an OffersFilter view.
 */
package lt.telrimex.aciu.common.ui.main;

public interface AlertDialogs {
  void inject(OffersFilter offersFilter);
}
