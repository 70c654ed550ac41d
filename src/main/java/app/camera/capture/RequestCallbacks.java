package app.camera.capture;

import androidx.camera.core.n_2;

import v.K_2;

/**
 * Lifecycle events for one capture request, forwarded by ImageCaptureRequest.
 */
interface RequestCallbacks {
   void onCaptureCancelled();

   void onCaptureFailed(n_2.h_2 failure);

   void onCaptureStarted(K_2 info);

   void onCaptureResult(K_2 info);

   void onImageReceived(androidx.camera.core.o image);

   boolean isAborted();

}
