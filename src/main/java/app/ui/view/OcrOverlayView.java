/*
 * Paints a box over every OCR word of the linked OcrImageView, on top of the image. Word
 * rectangles are given in the OCR result's image size. Each is scaled to the source image by sx
 * and sy, then turned into view pixels by the image controller, so the boxes follow their words as
 * the image zooms and pans. Nothing is drawn until the image view is ready and a non-empty word
 * list exists.
 */
package app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.util.TypedValueCompat;

import app.helper.scan.Ocr;
import app.sdk.OcrWord;
import app.system.DisplayInfoProvider;
import app.util3.ClickableKt2;
import app.widget.OcrImageView;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class OcrOverlayView extends View {
  public final Paint paint;
  public final OcrImageView view;

  public OcrOverlayView(OcrImageView view, Context context) {
    super(context);
    Intrinsics.checkNotNullParameter(context, "context");
    this.view = view;
    this.paint = new Paint();
    paint.setAntiAlias(true);
    DisplayMetrics metrics = DisplayInfoProvider.INSTANCE.getMetrics();
    paint.setStrokeWidth(TypedValueCompat.dpToPx(0.5f, metrics));
  }

  @Override
  public void onDraw(Canvas canvas) {
    OcrWord current;
    Intrinsics.checkNotNullParameter(canvas, "canvas");
    if (!view.imageView.isReady()) return;
    Ocr ocrResult = view.ocrResult;
    if (ocrResult == null) return;
    List words = OcrImageView.access$getWords(view);
    if (words.isEmpty()) return;
    // scale from OCR image coordinates to source image coordinates
    float sx = (float) view.imageView.getSWidth() / ocrResult.imgWidth;
    float sy = (float) view.imageView.getSHeight() / ocrResult.imgHeight;
    List words2 = OcrImageView.access$getWords(view);
    Iterator it = words2.iterator();
    while (it.hasNext()) {
      current = (OcrWord) it.next();
      PointF pt50 = view.imageController.toViewPoint(current.left * sx, current.top * sy);
      float left = ClickableKt2.xOf(pt50);
      float top = pt50.y;
      pt50 = view.imageController.toViewPoint((current.left + current.width) * sx,
          (current.top + current.height) * sy);
      float right = ClickableKt2.xOf(pt50);
      float bottom = pt50.y;
      // Words flagged deprecated get an outline only. Other words get a fill, stronger for the
      // hovered word, plus an outline. The shared paint is reset before each draw.
      if (current.deprecated) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(-6308170);
        canvas.drawRect(left, top, right, bottom, paint);
      } else {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(
            Intrinsics.areEqual(view.hoverWord, current) ? 1778892427 : 436715147);
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(-16269685);
        canvas.drawRect(left, top, right, bottom, paint);
      }
    }
  }
}
