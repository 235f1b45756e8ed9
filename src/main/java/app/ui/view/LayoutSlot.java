package app.ui.view;

import android.widget.FrameLayout;

import app.image.ImageSlot;
import app.image.SlotListener;

/**
 * Binds one FrameLayout to an index; both are fixed once built.
 */
public final class LayoutSlot implements ImageSlot, SlotListener {
  public final int index;
  public final FrameLayout layout;

  public LayoutSlot(FrameLayout layout, int index) {
    this.index = index;
    this.layout = layout;
  }
}
