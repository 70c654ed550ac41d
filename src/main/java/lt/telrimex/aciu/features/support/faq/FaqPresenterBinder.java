/*
 * Assigns the package-visible presenter field of a FaqController from outside the class.
 */
package lt.telrimex.aciu.features.support.faq;

public final class FaqPresenterBinder {
    public static void setPresenter(FaqController controller, FaqPresenter presenter) {
        controller.presenter = presenter;
    }
}
