/*
 * Declares the single injection entry point that MaximaBalancesViewBase casts its component to.
 */
package lt.telrimex.aciu.features.aciu.maximabalances;

public interface MaximaBalancesViewInjector {

    void injectMaximaBalancesView(MaximaBalancesView maximaBalancesView);
}
