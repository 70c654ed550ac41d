/*
 * Contract used to supply a FeedbackFormViewController's dependencies from the component.
 */
package lt.telrimex.aciu.features.support.feedback.form;

public interface FeedbackFormInjector {
    void injectFeedbackFormViewController(FeedbackFormViewController controller);
}
