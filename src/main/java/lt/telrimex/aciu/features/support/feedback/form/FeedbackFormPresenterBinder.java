/*
 * Assigns the package-visible presenter field of a FeedbackFormViewController, so code outside
 * that class can set it.
 */
package lt.telrimex.aciu.features.support.feedback.form;

public final class FeedbackFormPresenterBinder {
    public static void setPresenter(FeedbackFormViewController controller,
            FeedbackFormPresenter presenter) {
        controller.presenter = presenter;
    }
}
