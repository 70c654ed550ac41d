package navigation;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import lt.telrimex.app.R;

/**
 * Navigation from the support root (feedback and FAQ tabs).
 */
public class FeedbackFaqViewControllerDirections {

    private FeedbackFaqViewControllerDirections() {
    }

    /** To the feedback topics. */
    public static NavDirections actionFeedbackFaqViewControllerToMoreFeedbackTopic() {
        return new ActionOnlyNavDirections(R.id.actionFeedbackFaqViewControllerToMoreFeedbackTopic);
    }
}
