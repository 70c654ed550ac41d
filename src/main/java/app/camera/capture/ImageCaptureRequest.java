/*
 * Holds one capture's output settings: crop rectangle, rotation, JPEG quality and sensor-to-buffer
 * matrix. It also holds its completion future and the image ids taken from the proxy it was built
 * from. A tag derived from that proxy lets CapturePipeline match incoming images to the request.
 * Lifecycle events are passed one-for-one to the RequestCallbacks given at construction.
 */
package app.camera.capture;

import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.camera.core.ImageCapture;
import j$.util.Objects;

import java.util.ArrayList;
import java.util.List;

import androidx.camera.core.ImageCaptureException;
import y.P_2;

class ImageCaptureRequest {
   private ImageCapture.g_2 callback;
   private final RequestCallbacks callbacks;
   final com.google.common.util.concurrent.ListenableFuture<Void> completer;
   private final Rect cropRect;
   private final int jpegQuality;
   /**
    * Filled once in the constructor, in the order of the proxy's stage list. getImageIds returns
    * this same list, not a copy.
    */
   private final List<Integer> imageIds;
   private final int rotationDegrees;
   private final Matrix sensorToBufferTransform;
   private final String tag;

   ImageCaptureRequest(P_2 imageProxy, ImageCapture.g_2 callback, Rect cropRect, int rotationDegrees, int jpegQuality, Matrix sensorToBufferTransform, RequestCallbacks callbacks, com.google.common.util.concurrent.ListenableFuture<Void> completer) {
      this.callback = callback;
      this.jpegQuality = jpegQuality;
      this.rotationDegrees = rotationDegrees;
      this.cropRect = cropRect;
      this.sensorToBufferTransform = sensorToBufferTransform;
      this.callbacks = callbacks;
      // The decimal form of the proxy's hashCode, so a hash of 42 gives the tag "42". Two proxies
      // with equal hash codes get the same tag.
      this.tag = String.valueOf(imageProxy.hashCode());
      this.imageIds = new ArrayList<>();
      List<y.S_2> stages = imageProxy.a();
      // A null stage list throws NullPointerException before the completer field is set.
      Objects.requireNonNull(stages);
      for (y.S_2 stage : stages) {
         this.imageIds.add(stage.getId());
      }

      this.completer = completer;
   }

   com.google.common.util.concurrent.ListenableFuture<Void> getCompleter() {
      return this.completer;
   }

   Rect getCropRect() {
      return this.cropRect;
   }

   int getJpegQuality() {
      return this.jpegQuality;
   }

   ImageCapture.g_2 getCallback() {
      return this.callback;
   }

   int getRotationDegrees() {
      return this.rotationDegrees;
   }

   Matrix getSensorToBufferTransform() {
      return this.sensorToBufferTransform;
   }

   List<Integer> getImageIds() {
      return this.imageIds;
   }

   String getTag() {
      return this.tag;
   }

   boolean isCaptureInProgress() {
      return this.callbacks.isAborted();
   }

   boolean isReady() {
      // Always ready; the callback is only queried.
      this.getCallback();
      return true;
   }

   void onCaptureStarted(ImageCaptureException info) {
      this.callbacks.onCaptureStarted(info);
   }

   void onCaptureFailed(ImageCapture.h_2 failure) {
      this.callbacks.onCaptureFailed(failure);
   }

   void onImageReceived(androidx.camera.core.o image) {
      this.callbacks.onImageReceived(image);
   }

   void onCaptureCancelled() {
      this.callbacks.onCaptureCancelled();
   }

   void onCaptureResult(ImageCaptureException info) {
      this.callbacks.onCaptureResult(info);
   }
}
