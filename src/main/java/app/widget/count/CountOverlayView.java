/*
 * Draws each count record as a translucent circle over the image, labelled with its 1-based list
 * position, and feeds touches to a gesture detector while the container is editable. Drawing maps
 * source-image pixels to view pixels with the image view's current scale and origin, then rescales
 * each record from the image size it was made for to the current source size. The record list is
 * held here and shared with the container and the tap listener, which adds and removes entries and
 * then calls invalidate.
 */
package app.widget.count;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.Layout;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.convert3.AppLauncher;
import app.util3.ClickableKt2;

import java.util.ArrayList;
import java.util.Iterator;

public final class CountOverlayView extends View {
    public final CountContainerView container;
    /**
     * Order sets the numbering, so a marker's label changes when an earlier record is removed.
     */
    public final ArrayList countRecs;
    public final GestureDetector gestureDetector;
    public final Paint boxPaint;
    public final TextPaint textPaint;
    /**
     * Output buffer for viewToSourceCoord in the tap listener; touchX and touchY hold the view
     * position of the last down event.
     */
    public final PointF touchPoint;
    public float touchX;
    public float touchY;

    public CountOverlayView(CountContainerView countContainerView, Context context) {
        super(context, null, 0);
        this.container = countContainerView;
        ArrayList arrayList = new ArrayList();
        this.countRecs = arrayList;
        Paint paint = new Paint(1);
        this.boxPaint = paint;
        TextPaint textPaint = new TextPaint(1);
        textPaint.setColor(-1);
        this.textPaint = textPaint;
        this.touchPoint = new PointF();
        this.gestureDetector = new GestureDetector(context, new CountTouchListener(this, countContainerView));
        this.gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees events only while editable; when it does not report handling one, the
        // default View dispatch result is returned.
        return this.container.getEditable() && this.gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        ArrayList arrayList = this.countRecs;
        if (arrayList.isEmpty()) {
            return;
        }
        CountContainerView countContainerView = this.container;
        // the image view's source-to-view mapping (its scale and the view point of the source origin)
        PointF origin = countContainerView.getImageView().sourceToViewCoord(0f, 0f);
        Matrix imageMatrix = null;
        if (origin != null) {
            // Maps a source point p to p times scale plus origin; scale 2 and origin (10, 20) put
            // source (5, 5) at view (20, 30). No matrix is set while the image view cannot map
            // coordinates.
            imageMatrix = new Matrix();
            imageMatrix.setScale(countContainerView.getImageView().getScale(), countContainerView.getImageView().getScale());
            imageMatrix.postTranslate(origin.x, origin.y);
        }
        if (imageMatrix != null) {
            canvas.setMatrix(imageMatrix);
        }
        canvas.save();
        int swidth = countContainerView.getImageView().getSWidth();
        int sheight = countContainerView.getImageView().getSHeight();
        // Clips to the source image rectangle, so circles reaching past the image edge are cut
        // off.
        canvas.clipRect(0, 0, swidth, sheight);
        // Markers are numbered by their position in the list, skipped ones included.
        int i2 = 0;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            i2++;
            CountRec countRec = (CountRec) it.next();
            int i3 = countRec.imgWidth;
            if (i3 > 0) {
                int i4 = countRec.imgHeight;
                if (i4 > 0) {
                    // Factors from the record's image size to the current source size; a record
                    // from a 1000-pixel-wide image over a 2000-pixel source gets 2, so left 100
                    // and right 200 become a 200-wide box centered at 300.
                    float swidth2 = (float) countContainerView.getImageView().getSWidth() / i3;
                    float sheight2 = (float) countContainerView.getImageView().getSHeight() / i4;
                    // Reversed edges clamp to zero size, giving a circle of radius zero.
                    float max = Math.max(0.0f, countRec.right - countRec.left);
                    float max2 = Math.max(0.0f, countRec.bottom - countRec.top);
                    float f = max * swidth2;
                    float f2 = max2 * sheight2;
                    float f3 = 2;
                    float min = Math.min(f, f2);
                    float f4 = (countRec.left + countRec.right) / f3;
                    float f5 = (countRec.top + countRec.bottom) / f3;
                    float f6 = f4 * swidth2;
                    float f7 = f5 * sheight2;
                    Paint paint = this.boxPaint;
                    paint.setColor(countContainerView.getEditable() && countRec.byUser ? -7405313 : -16742913);
                    // Alpha is set after setColor because setColor replaces the whole color, alpha
                    // included.
                    paint.setAlpha(ClickableKt2.roundToInt(127.5d));
                    canvas.drawCircle(f6, f7, min / f3, paint);
                    TextPaint textPaint = this.textPaint;
                    // The circle's diameter is the shorter scaled side; label text is two thirds
                    // of it.
                    textPaint.setTextSize((min * f3) / 3);
                    float measureText = textPaint.measureText(String.valueOf(i2));
                    Layout buildStaticLayout$default = AppLauncher.buildStaticLayout(String.valueOf(i2), textPaint, (int) measureText, null, 0, null, 1016);
                    int save = canvas.save();
                    // The layout draws from its top left, so the origin is moved back by half its
                    // measured width and height to center it on the circle.
                    canvas.translate(f6 - (measureText / f3), f7 - (buildStaticLayout$default.getHeight() / 2));
                    buildStaticLayout$default.draw(canvas);
                    canvas.restoreToCount(save);
                }
            }
        }
        canvas.restore();
    }
}
