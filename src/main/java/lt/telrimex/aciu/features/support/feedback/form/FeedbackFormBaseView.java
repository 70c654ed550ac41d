/*
 * Contract for closing the feedback form screen through one call.
 */
package lt.telrimex.aciu.features.support.feedback.form;

public interface FeedbackFormBaseView {
    void dismiss();
}
