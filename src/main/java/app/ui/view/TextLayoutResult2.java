/*
 * Holds a StaticLayout together with a RectF named bounds; both references are final.
 */
package app.ui.view;

import android.graphics.RectF;
import android.text.StaticLayout;

public final class TextLayoutResult2 {
  public final StaticLayout layout;
  public final RectF bounds;

  public TextLayoutResult2(StaticLayout layout, RectF bounds) {
    this.layout = layout;
    this.bounds = bounds;
  }
}
