/*
 * Stores the given ReviewPresenter in the presenter field of the given ReviewViewController and
 * sets nothing else.
 */
package feedback.review;

import lt.telrimex.aciu.features.support.feedback.review.ReviewPresenter;
import lt.telrimex.aciu.features.support.feedback.review.ReviewViewController;

public final class ReviewViewBinder {
    public static void setListener(ReviewViewController listener, ReviewPresenter presenter) {
        listener.presenter = presenter;
    }
}
