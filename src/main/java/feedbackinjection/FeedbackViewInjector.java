package feedbackinjection;

import lt.telrimex.aciu.features.support.feedback.FeedbackViewController;

public interface FeedbackViewInjector {
    /**
     * HiltFeedbackViewController.inject calls this at most once per fragment instance.
     */
    void injectFeedbackViewController(FeedbackViewController controller);
}
