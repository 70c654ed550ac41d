/*
 * Contract for handing a ReviewViewController to an implementer through bindController.
 */
package feedback.review;

import lt.telrimex.aciu.features.support.feedback.review.ReviewViewController;

public interface ReviewViewListener {
    void bindController(ReviewViewController controller);
}
