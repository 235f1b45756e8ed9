package app.ui.view;

import android.graphics.PointF;
import android.widget.FrameLayout;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Binds one FrameLayout to an index; both are fixed once built. It listens to the layout's tile
 * image view: whenever the image is ready, zooms or moves, the layout and the overlays drawn over
 * the image (its other children) are redrawn.
 */
public final class LayoutSlot implements SubsamplingScaleImageView.OnStateChangedListener, SubsamplingScaleImageView.OnImageEventListener {
  public final int index;
  public final FrameLayout layout;

  public LayoutSlot(FrameLayout layout, int index) {
    this.index = index;
    this.layout = layout;
  }

  private void redraw() {
    for (int i = 0; i < layout.getChildCount(); i++) {
      layout.getChildAt(i).invalidate();
    }
    layout.invalidate();
  }

  @Override
  public void onScaleChanged(float newScale, int origin) {
    redraw();
  }

  @Override
  public void onCenterChanged(PointF newCenter, int origin) {
    redraw();
  }

  @Override
  public void onReady() {
    redraw();
  }

  @Override
  public void onImageLoaded() {
    redraw();
  }

  @Override
  public void onPreviewLoadError(Exception e) {
  }

  @Override
  public void onImageLoadError(Exception e) {
  }

  @Override
  public void onTileLoadError(Exception e) {
  }

  @Override
  public void onPreviewReleased() {
  }
}
