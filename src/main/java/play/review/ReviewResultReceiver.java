package play.review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

final class ReviewResultReceiver extends ResultReceiver {
  final U3.m_2 completer;

  ReviewResultReceiver(ReviewManagerImpl manager, Handler handler, U3.m_2 completer) {
    super(handler);
    this.completer = completer;
  }

  @Override
  public final void onReceiveResult(int resultCode, Bundle resultData) {
    this.completer.e(null);
  }
}
