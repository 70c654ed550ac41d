/*
 * Callback holding a ReviewManagerClient, a logger and a TaskCompletionSource. g1 passes the
 * completer to the client's service when one is set, then logs, and a subclass extends g1 to read
 * the returned Bundle.
 */
package play.review;

import android.os.Bundle;
import android.os.RemoteException;

import x4.t_2;

class LaunchReviewFlowCallback extends x4.g_2 {
  final ReviewManagerClient manager;
  final x4.i_2 logger;
  final com.google.android.gms.tasks.TaskCompletionSource completer;

  LaunchReviewFlowCallback(ReviewManagerClient manager, x4.i_2 logger, com.google.android.gms.tasks.TaskCompletionSource completer) {
    super();

    this.manager = manager;
    this.logger = logger;
    this.completer = completer;
  }

  @Override
  public void g1(Bundle bundleExtra) throws RemoteException {
    t_2 thickClient = this.manager.service;
    if (thickClient != null) {
      thickClient.u(this.completer);
    }

    this.logger.c("onGetLaunchReviewFlowInfo");
  }
}
