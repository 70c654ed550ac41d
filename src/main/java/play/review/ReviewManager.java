package play.review;

import android.app.Activity;

/**
 * The flow has two steps: requestReviewFlow yields the ReviewInfo that launchReviewFlow then
 * consumes.
 */
public abstract interface ReviewManager {
  public abstract U3.l_2<ReviewInfo> requestReviewFlow();

  public abstract U3.l_2<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) ;
}
