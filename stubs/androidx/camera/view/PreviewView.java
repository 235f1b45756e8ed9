// CameraX stand-in (androidx.camera is not served here): shows the stand-in camera's frames. Like a preview's stream,
// while attached with a controller it pulls a frame every FRAME_MS ms of the main looper's clock (none while the
// controller is unbound) from the controller (which also feeds its analyzer) and shows it scaled to fill.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PreviewView extends FrameLayout {
    private final ImageView image;
    private CameraController controller;
    static final long FRAME_MS = 100;
    private final Runnable stream = () -> {
        if (!(controller instanceof LifecycleCameraController) || ((LifecycleCameraController) controller).isBound()) refresh();
        nextFrame();
    };

    public PreviewView(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setController(CameraController controller) {
        this.controller = controller;
        refresh();
        nextFrame();
    }

    private void nextFrame() {
        removeCallbacks(stream);
        if (controller != null && isAttachedToWindow()) postDelayed(stream, FRAME_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        nextFrame();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(stream);
        super.onDetachedFromWindow();
    }

    public CameraController getController() { return controller; }

    /** Shows the next frame of the controller, if one is set. */
    public void refresh() {
        if (controller != null) {
            Bitmap frame = controller.nextFrame();
            image.setImageBitmap(frame);
        } else {
            image.setImageBitmap(null);
        }
    }
}
