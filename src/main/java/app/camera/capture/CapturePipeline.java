/*
 * Links a capture stage's output to a processing stage and lets only one image request be pending
 * at a time. createProcessor must be called first: it sets the listeners on the request and image
 * edges and creates the processor input that processImage feeds. Each new request is stored by
 * submitRequest. processImage pairs the arriving image with that request, passes both on and
 * clears the request. A failed capture future also clears it, but only if that request is still
 * the pending one.
 */
package app.camera.capture;

import j$.util.Objects;

class CapturePipeline {
   /**
    * The single pending request. It is null when idle, and both processImage and submitRequest
    * depend on its state.
    */
   ImageCaptureRequest request;
   private ProcessingStage.Input processorOutput;

   private void processImage(androidx.camera.core.o image) {
      androidx.camera.core.impl.utils.o.a();
      androidx.core.util.Preconditions.i(this.request != null);
      // The Integer fetched using the request's tag must be non-null and must equal the request's
      // only image id; otherwise the image is not forwarded.
      Integer imageId = (Integer)image.o().b().d(this.request.getTag());
      Objects.requireNonNull(imageId);
      androidx.core.util.Preconditions.i(imageId.intValue() == this.request.getImageIds().get(0).intValue());
      this.processorOutput.getEdge().accept(ProcessingStage.Packet.create(this.request, image));
      // Cleared after forwarding so that submitRequest can accept the next request.
      this.request = null;
   }

   private void submitRequest(ImageCaptureRequest newRequest) {
      androidx.camera.core.impl.utils.o.a();
      // A request must carry exactly one image id and no other request may be pending.
      // processImage compares only the first id.
      androidx.core.util.Preconditions.j(newRequest.getImageIds().size() == 1, "Cannot handle multi-image capture.");
      androidx.core.util.Preconditions.j(this.request == null, "Already has an existing request.");
      this.request = newRequest;
      A.f_2.b(newRequest.getCompleter(), new A.c_2<Void>() {
         // Drops the pending request when its capture future fails.
         @Override
         public void a(Throwable error) {
            androidx.camera.core.impl.utils.o.a();
            ImageCaptureRequest failedRequest = newRequest;
            CapturePipeline pipeline = CapturePipeline.this;
            // An identity check, so a failure from an older request never clears a newer one that
            // has since been submitted.
            if (failedRequest == pipeline.request) {
               pipeline.request = null;
            }
         }

         @Override
         public void onSuccess(Void result) {
         }
      }, z.a_2.a());
   }

   public void release() {
   }

   public ProcessingStage.Input createProcessor(CaptureStage.Output output) {
      output.getImageEdge().setListener(image -> processImage(image));
      output.getRequestEdge().setListener(newRequest -> submitRequest(newRequest));
      // Replaces any earlier processor input, so images from then on go to the newest returned
      // object.
      this.processorOutput = ProcessingStage.Input.create(output.getInputFormat(), output.getOutputFormat());
      return this.processorOutput;
   }
}
