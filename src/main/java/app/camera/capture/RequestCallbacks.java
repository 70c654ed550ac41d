/*
 * Lists the capture lifecycle events that ImageCaptureRequest forwards, plus the isAborted query
 * it returns from isCaptureInProgress.
 */
package app.camera.capture;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
interface RequestCallbacks {
   void onCaptureCancelled();

   void onCaptureFailed(ImageCapture.h_2 failure);

   void onCaptureStarted(ImageCaptureException info);

   void onCaptureResult(ImageCaptureException info);

   void onImageReceived(androidx.camera.core.o image);

   boolean isAborted();

}
