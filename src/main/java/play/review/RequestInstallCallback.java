/*
 * Turns the returned Bundle into a ReviewInfoImpl: after the base g1 runs, it reads the
 * confirmation intent and the no-op flag and passes the result to the completer's e.
 */
package play.review;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.RemoteException;

final class RequestInstallCallback extends LaunchReviewFlowCallback {

  RequestInstallCallback(ReviewManagerClient manager, com.google.android.gms.tasks.TaskCompletionSource completer, String packageName) {
    super(manager, new x4.i_2("OnRequestInstallCallback"), completer);
  }

  @Override
  public final void g1(Bundle data) throws RemoteException {
    super.g1(data);

    PendingIntent confirmationIntent = (PendingIntent) data.get("confirmation_intent");
    // getBoolean yields false when the flag is absent.
    boolean isNoOpPendingIntent = data.getBoolean("is_review_no_op");

    completer.e(new ReviewInfoImpl(confirmationIntent, isNoOpPendingIntent));
  }
}
