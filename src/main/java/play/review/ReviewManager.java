/*
 * Review API: requestReviewFlow yields a ReviewInfo that launchReviewFlow later takes with an
 * Activity.
 */
package play.review;

import android.app.Activity;

public abstract interface ReviewManager {
  public abstract com.google.android.gms.tasks.Task<ReviewInfo> requestReviewFlow();

  public abstract com.google.android.gms.tasks.Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) ;
}
