// CameraX stand-in (androidx.camera is not served here; this host has no camera). The controller of the stand-in
// camera: settings are kept, frames come from androidx.camera.core.CameraFrames; analysis frames are handed to the
// analyzer each time the preview asks for a frame (see PreviewView), a capture takes the current frame.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Size;

import androidx.camera.core.CameraFrames;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImmediateFuture;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public abstract class CameraController {

    /** A target size for an output: a size in pixels or an aspect ratio (0 = 4:3, 1 = 16:9). */
    public static final class OutputSize {
        public static final int UNASSIGNED_ASPECT_RATIO = -1;
        private final Size resolution;
        private final int aspectRatio;

        public OutputSize(Size resolution) {
            this.resolution = resolution;
            this.aspectRatio = UNASSIGNED_ASPECT_RATIO;
        }

        public OutputSize(int aspectRatio) {
            this.resolution = null;
            this.aspectRatio = aspectRatio;
        }

        public Size getResolution() { return resolution; }
        public int getAspectRatio() { return aspectRatio; }
    }

    protected final Context context;
    private OutputSize previewTargetSize;
    private OutputSize imageCaptureTargetSize;
    private int imageCaptureFlashMode = ImageCapture.FLASH_MODE_OFF;
    private int backpressureStrategy = ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST;
    private Executor analyzerExecutor;
    private ImageAnalysis.Analyzer analyzer;
    private CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
    private final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>(new ZoomState(1f));

    CameraController(Context context) {
        this.context = context;
    }

    public ListenableFuture<Void> getInitializationFuture() { return new ImmediateFuture<>(null); }

    public void setPreviewTargetSize(OutputSize size) { previewTargetSize = size; }
    public OutputSize getPreviewTargetSize() { return previewTargetSize; }
    public void setImageCaptureTargetSize(OutputSize size) { imageCaptureTargetSize = size; }
    public OutputSize getImageCaptureTargetSize() { return imageCaptureTargetSize; }
    public void setImageCaptureFlashMode(int flashMode) { imageCaptureFlashMode = flashMode; }
    public int getImageCaptureFlashMode() { return imageCaptureFlashMode; }
    public void setImageAnalysisBackpressureStrategy(int strategy) { backpressureStrategy = strategy; }

    public void setImageAnalysisAnalyzer(Executor executor, ImageAnalysis.Analyzer analyzer) {
        this.analyzerExecutor = executor;
        this.analyzer = analyzer;
    }

    public void clearImageAnalysisAnalyzer() {
        this.analyzerExecutor = null;
        this.analyzer = null;
    }

    public CameraSelector getCameraSelector() { return cameraSelector; }
    public void setCameraSelector(CameraSelector selector) { cameraSelector = selector; }

    public LiveData<ZoomState> getZoomState() { return zoomState; }

    public ListenableFuture<Void> setZoomRatio(float zoomRatio) {
        zoomState.postValue(new ZoomState(Math.max(1f, Math.min(4f, zoomRatio))));
        return new ImmediateFuture<>(null);
    }

    /** Takes the current frame and hands it to {@code callback} on {@code executor}. */
    public void takePicture(Executor executor, ImageCapture.OnImageCapturedCallback callback) {
        ImageProxy image = new ImageProxy(CameraFrames.next());
        executor.execute(() -> callback.onCaptureSuccess(image));
    }

    /** One preview frame: returned for display and, when an analyzer is set, analysed. */
    Bitmap nextFrame() {
        Bitmap frame = CameraFrames.next();
        ImageAnalysis.Analyzer a = analyzer;
        Executor e = analyzerExecutor;
        if (a != null && e != null) {
            ImageProxy image = new ImageProxy(frame);
            e.execute(() -> a.analyze(image));
        }
        return frame;
    }
}
