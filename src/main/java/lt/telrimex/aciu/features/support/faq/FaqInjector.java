/*
 * Contract through which HiltFaqFragment has a FaqController's dependencies supplied.
 */
package lt.telrimex.aciu.features.support.faq;

public interface FaqInjector {
    void injectFaqController(FaqController controller);
}
