/*
 * Shows a back-camera preview and feeds its frames to a barcode scanner chosen by type, passing
 * each decoded text to a listener. startScanning fetches the process camera provider
 * asynchronously; on the main thread initCamera unbinds everything, binds the preview and then the
 * analysis use case, and only then stores the provider. Frames reach the scanner through the
 * analyzer, and the scanner reports back through onBarcodeDetected, which this view implements.
 * startAutoFocus depends on the camera set when analysis is bound. releaseCamera unbinds both use
 * cases and stops the scanner, while stopCamera unbinds everything on the provider.
 */
package lt.telrimex.aciu.common.barcode

import com.google.common.util.concurrent.ListenableFuture
import androidx.camera.lifecycle.ProcessCameraProvider
import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.ImageAnalysis
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import barcode.TransformedBarcode
import app.util2.CrashReporter
import app.ui.binding.CameraPreviewBinding
import app.error.CodedException
import java.util.concurrent.TimeUnit
import timber.log.Timber
import scanner.BarcodeScanCallback
import scanner.BarcodeScanner
import barcode.BarcodeType
import scanner.Code128BarcodeScanner
import scanner.QRBarcodeScanner
import scanner.RetailBarcodeScanner
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
class BarcodeReaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), BarcodeScanCallback{

    interface BarcodeListener {
        fun onError(e: IllegalArgumentException)
        fun onBarcodeFound(barcode: String)
    }

    /**
     * Inflated with attachToParent set to true, so the preview layout becomes a child of this
     * view.
     */
    private val binding = CameraPreviewBinding.inflate(LayoutInflater.from(context), this, true)
    private val previewView = binding.preview
    private val detectionCount = 1

    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    private var preview: Preview? = null
    private var imageAnalysis: ImageAnalysis? = null
    /**
     * Selects the back lens; the same selector is used for both preview and analysis, so they
     * share one camera.
     */
    private val analysisConfig = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
    private var barcodeScanner: BarcodeScanner? = null
    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>

    var listener: BarcodeListener? = null

    /**
     * The layout listener removes itself on the first layout with a non-zero size. Focus is also
     * started each time the analysis use case is bound, as camera may not be bound at layout.
     */
    init {
        // During construction camera is still null, so this call focuses nothing; the call made
        // after the analysis bind is the one that takes effect.
        if (previewView.measuredWidth > 0 && previewView.measuredHeight > 0) {
            startAutoFocus()
        } else {
            // Set up focusing once the preview has been measured
            previewView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (previewView.measuredWidth > 0 && previewView.measuredHeight > 0) {
                        previewView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        startAutoFocus()
                    }
                }
            })
        }
    }

    /**
     * Barcodes without text are dropped, and nothing is queued while no listener is set.
     */
    override fun onBarcodeDetected(barcode: TransformedBarcode) {
        val value = barcode.text ?: return
        Timber.d("On barcode found: %s", value)
        listener?.onBarcodeFound(value)
    }

    /**
     * Does nothing until initCamera has stored the provider.
     */
    fun stopCamera() {
        cameraProvider?.unbindAll()
    }

    /**
     * Each call requests the provider again and replaces the stored future; the listener runs
     * initCamera on the main executor once the future completes.
     */
    fun startScanning(lifecycleOwner: LifecycleOwner, type: BarcodeType) {
        cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener(
            {
                initCamera(lifecycleOwner, type)
            },
            ContextCompat.getMainExecutor(context)
        )
    }

    /**
     * The null checks let this run before the camera was ever started or twice in a row; a later
     * startScanning builds new use cases.
     */
    fun releaseCamera() {
        if (imageAnalysis != null && cameraProvider != null) {
            cameraProvider?.unbind(imageAnalysis)
        }

        if (preview != null && cameraProvider != null) {
            cameraProvider?.unbind(preview)
        }

        barcodeScanner?.stop()
        imageAnalysis = null
        preview = null
        barcodeScanner = null
    }

    /**
     * Replaces any earlier analysis use case and scanner, so calling it again with another type
     * switches scanners without leaving the old one running.
     */
    private fun bindAnalysisUseCase(cameraProvider: ProcessCameraProvider, lifecycleOwner: LifecycleOwner, type: BarcodeType) {
        imageAnalysis?.let {
            cameraProvider.unbind(it)
        }

        barcodeScanner?.stop()

        // This when is an expression with no else branch, so each BarcodeType value needs its own
        // case here.
        barcodeScanner = when (type) {
            BarcodeType.QR -> {
                QRBarcodeScanner(context).apply {
                    setCallback(this@BarcodeReaderView)
                }
            }
            BarcodeType.CODE_128 -> {
                Code128BarcodeScanner(context).apply {
                    setCallback(this@BarcodeReaderView)
                }
            }
            BarcodeType.RETAIL -> {
                RetailBarcodeScanner(context).apply {
                    setCallback(this@BarcodeReaderView)
                }
            }
        }

        val builder = ImageAnalysis.Builder()

        val targetResolution = androidx.camera.core.resolutionselector.ResolutionSelector.Builder()
            .setAspectRatioStrategy(androidx.camera.core.resolutionselector.AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)
            .setResolutionStrategy(androidx.camera.core.resolutionselector.ResolutionStrategy(Size(1280, 720), 1))
            .build()

        // display is null while the view is detached, and then no target rotation is set.
        val rotation = previewView.display?.rotation

        // Frames arriving during analysis are dropped, so the scanner works on the newest frame.
        builder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        builder.setResolutionSelector(targetResolution)

        rotation?.let {
            builder.setTargetRotation(it)
        }

        imageAnalysis = builder.build()
        // Analysis runs on the main thread, so slow scanning delays UI work.
        imageAnalysis?.setAnalyzer(ContextCompat.getMainExecutor(context)) { imageProxy ->
            analyzeImageProxy(imageProxy)
        }

        // Focus is started here because camera is assigned only by this bind.
        try {
            camera = cameraProvider.bindToLifecycle(lifecycleOwner, analysisConfig, imageAnalysis)
            startAutoFocus()
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            listener?.onError(e)
        }
    }

    private fun startAutoFocus() {
        // With a 1x1 factory, point coordinates are fractions of the surface: centred
        // horizontally, 37% down from the top.
        val meteringPoint = SurfaceOrientedMeteringPointFactory(1.0f, 1.0f)
            .createPoint(.5f, .37f)
        try {
            val autoFocusAction = FocusMeteringAction.Builder(meteringPoint, FocusMeteringAction.FLAG_AF)
                .setAutoCancelDuration(2, TimeUnit.SECONDS)
                .build()
            // Without a bound camera this does nothing; the returned future is ignored.
            camera?.cameraControl?.startFocusAndMetering(autoFocusAction)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        } catch (e: CameraControl.OperationCanceledException) {
            Timber.e(e)
        }
    }

    /**
     * Keeps no Camera reference; camera is set only by the analysis bind.
     */
    private fun bindPreview(cameraProvider: ProcessCameraProvider, lifecycleOwner: LifecycleOwner) {
        preview = Preview.Builder().build()
        preview!!.setSurfaceProvider(previewView.surfaceProvider)

        try {
            // Unlike the analysis bind, a failure here is also sent to CrashReporter.
            cameraProvider.bindToLifecycle(lifecycleOwner, analysisConfig, preview)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            CrashReporter.recordException(e)
            listener?.onError(e)
        }
    }

    private fun initCamera(lifecycleOwner: LifecycleOwner, type: BarcodeType) {
        // The future has completed when this listener runs, so get() returns without waiting;
        // unbindAll clears use cases from any earlier start.
        val cameraProvider = cameraProviderFuture.get()
        cameraProvider.unbindAll()
        bindPreview(cameraProvider, lifecycleOwner)
        bindAnalysisUseCase(cameraProvider, lifecycleOwner, type)
        // Stored last, so stopCamera and releaseCamera see no provider until both binds have been
        // tried.
        this.cameraProvider = cameraProvider
    }

    private fun analyzeImageProxy(
        imageProxy: ImageProxy
    ) {
        try {
            // Only CodedException is caught; barcodeScanner is assigned before the analyzer is
            // set.
            barcodeScanner!!.process(imageProxy)
        } catch (e: CodedException) {
            Timber.e(e)
        }
    }
}
