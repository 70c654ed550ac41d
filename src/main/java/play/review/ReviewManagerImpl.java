/*
 * Implements ReviewManager by delegating the request to ReviewManagerClient. For launch, it starts
 * PlayCoreDialogWrapperActivity with the confirmation intent and a result receiver tied to the
 * returned task.
 */
package play.review;

import U3.o;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

@SuppressLint(value={"RestrictedApi"})
public final class ReviewManagerImpl implements ReviewManager {
  private final Handler handler;
  private final ReviewManagerClient client;

  ReviewManagerImpl(ReviewManagerClient client) {
    // The main-looper handler makes the receiver's onReceiveResult run on the main thread.
    this.handler = new Handler(Looper.getMainLooper());
    this.client = client;
  }

  @Override
  public final com.google.android.gms.tasks.Task<ReviewInfo> requestReviewFlow() {
    return this.client.requestReviewFlow();
  }

  @Override
  public final com.google.android.gms.tasks.Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
    // A no-op review starts no activity and returns o.f(null) at once.
    if(reviewInfo.isNoOp()) {
      return o.f(null);
    }

    Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
    intent.putExtra("confirmation_intent", reviewInfo.getPendingIntent());
    // Passes the caller's current system UI visibility flags on to the wrapper activity.
    intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
    com.google.android.gms.tasks.TaskCompletionSource completion = new com.google.android.gms.tasks.TaskCompletionSource<>();
    intent.putExtra("result_receiver", new ReviewResultReceiver(this,
            this.handler, completion));
    activity.startActivity(intent);
    return completion.a();
  }
}
