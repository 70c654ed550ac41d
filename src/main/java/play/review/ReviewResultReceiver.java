/*
 * Receives the wrapper activity's result on the given Handler; onReceiveResult ignores resultCode
 * and resultData and calls the completer's e with null.
 */
package play.review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

final class ReviewResultReceiver extends ResultReceiver {
  final com.google.android.gms.tasks.TaskCompletionSource completer;

  ReviewResultReceiver(ReviewManagerImpl manager, Handler handler, com.google.android.gms.tasks.TaskCompletionSource completer) {
    super(handler);
    this.completer = completer;
  }

  @Override
  public final void onReceiveResult(int resultCode, Bundle resultData) {
    this.completer.e(null);
  }
}
