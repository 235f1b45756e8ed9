/*
 * Shows an image in a SubsamplingScaleImageView with an OcrOverlayView stacked above it, and lets
 * the user toggle OCR words by tapping them or clear them by dragging a stroke across them. Each
 * OcrWord carries a deprecated flag: a tap flips it, reporting the word to onRemoveWords when it
 * becomes set, while every word crossed by a one-finger stroke has it cleared when the finger
 * lifts. findWordAt maps touch points into image source coordinates and collects hits in
 * selectedWords, which dispatchTouchEvent resolves and empties on up or cancel. The stroke is kept
 * in strokePath and painted over both children, and a second finger abandons it so the image view
 * gets the gesture. onSelectWordsChanged is invoked after flag changes and the overlay is redrawn.
 */
package app.widget;


import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.collection.ArraySet;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.util.TypedValueCompat;

import app.helper.scan.Ocr;

import image.ImageController;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import app.sdk.OcrWord;

import app.system.DisplayInfoProvider;

import app.ui.view.LayoutSlot;
import app.ui.view.OcrOverlayView;

import app.util3.ClickableKt2;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.Collections;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

@StabilityInferred(parameters = 0)
public final class OcrImageView extends FrameLayout {
    /**
     * currX/currY and prevX/prevY are the latest two positions of the active pointer; downX/downY
     * is where it went down and is the origin for the touch-slop check.
     */
    public float currX;
    public float currY;
    public float downX;
    public float downY;
    /**
     * True while a one-finger stroke is being recorded; lifting, cancelling or a second finger
     * ends it.
     */
    public boolean drawing;
    public final ImageController imageController;
    public final SubsamplingScaleImageView imageView;
    /**
     * -1 when no pointer is tracked.
     */
    public int activePointerId;
    public OcrWord hoverWord;
    public ImageSource imageSource;
    /**
     * The word under the initial touch; it stays set only while the finger remains within
     * touchSlop, and is then flipped on up.
     */
    public OcrWord pressedWord;
    public Ocr ocrResult;
    public Function1 onRemoveWords;
    public Function0 onSelectWordsChanged;
    public final OcrOverlayView overlay;
    /**
     * Words the current stroke has crossed; emptied on up, cancel and whenever a pointer is added
     * or lifted.
     */
    public final ArraySet selectedWords;
    public final Paint strokePaint;
    public final Path strokePath;
    public float zoomScale;
    public float prevX;
    public float prevY;
    public final int touchSlop;
    public static final int $stable = 0;

    public OcrImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.imageView = new SubsamplingScaleImageView(context);
        this.overlay = new OcrOverlayView(this, context);
        this.imageController = new ImageController(this.imageView);
        this.strokePath = new Path();
        Paint paint = new Paint();
        paint.setStrokeWidth(TypedValueCompat.dpToPx(5.0f, DisplayInfoProvider.info.getMetrics()));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(1711783563);
        this.strokePaint = paint;
        this.activePointerId = -1;
        this.selectedWords = new ArraySet<>();
        this.zoomScale = 1.0f;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int dpToPx = (int) TypedValueCompat.dpToPx(10, DisplayInfoProvider.info.getMetrics());
        // 10 dp padding on every side, inside which both children are laid out.
        setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
        // Both children fill this view; the overlay is attached second so it draws above the
        // image.
        attachViewToParent(this.imageView, -1, new FrameLayout.LayoutParams(-1, -1));
        attachViewToParent(this.overlay, -1, new FrameLayout.LayoutParams(-1, -1));
        this.imageView.setMaxScale(6.0f);
        this.imageView.setOnStateChangedListener(new LayoutSlot(this, 0));
        this.imageView.setOnImageEventListener(new LayoutSlot(this, 0));
    }

    // Gives other classes access to the private word list
    public static final List access$getWords(OcrImageView view) {
        return view.getWords();
    }

    /**
     * Falls back to an empty list when no OCR result is set or it has no words, so callers can
     * iterate without null checks.
     */
    private final List<OcrWord> getWords() {
        List<OcrWord> list;
        Ocr ocr = this.ocrResult;
        if (ocr != null && (list = ocr.words) != null) {
            return list;
        }
        return Collections.emptyList();
    }

    // Returns the word under the touch point, mapped into image coordinates
    public final OcrWord findWordAt(MotionEvent motionEvent) {
        if (getWords().isEmpty()) {
            return null;
        }
        for (OcrWord ocrWord : getWords()) {
            Ocr ocr = this.ocrResult;
            boolean hit = false;
            if (ocr != null) {
                // Word boxes are measured against the OCR result's image size; these ratios
                // rescale them to the image view's source size. Example: OCR width 1000 and source
                // width 2000 give 2, so a word at left 100, width 50 is hit only for source x
                // strictly between 200 and 300.
                float sWidth = (float) this.imageView.getSWidth() / ocr.imgWidth;
                float sHeight = (float) this.imageView.getSHeight() / ocr.imgHeight;
                // Subtracting the image view's left and top makes the point relative to it, since
                // it sits inside this view's padding; the result then goes through
                // imageController.viewToSource.
                float x = motionEvent.getX() - this.imageView.getLeft();
                float y = motionEvent.getY() - this.imageView.getTop();
                PointF sourcePoint = this.imageController.viewToSource(x, y);
                float sourceX = ClickableKt2.getX(sourcePoint);
                float sourceY = sourcePoint.y;
                if (sourceX > ocrWord.left * sWidth && sourceX < (ocrWord.left + ocrWord.width) * sWidth && sourceY > ocrWord.top * sHeight && sourceY < (ocrWord.top + ocrWord.height) * sHeight) {
                    hit = true;
                }
            }
            // The first word hit wins, and as a side effect it is added to selectedWords, so every
            // call from the touch handler records the word.
            if (hit) {
                this.selectedWords.add(ocrWord);
                return ocrWord;
            }
        }
        return null;
    }

    /**
     * True only when there is at least one word and every word has deprecated set; an empty list
     * gives false.
     */
    public final boolean isAllSelected() {
        boolean result = false;
        if (!((Collection) getWords()).isEmpty()) {
            Iterable iterable = (Iterable) getWords();
            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    if (!((OcrWord) it.next()).deprecated) {
                        return false;
                    }
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Clears deprecated on every word, then notifies the listener and redraws the overlay.
     */
    public final void clearSelection() {
        Iterator it = ((Iterable) getWords()).iterator();
        while (it.hasNext()) {
            ((OcrWord) it.next()).deprecated = false;
        }
        Function0 selectionCallback = this.onSelectWordsChanged;
        if (selectionCallback != null) {
            selectionCallback.invoke();
        }
        this.overlay.invalidate();
    }

    @Override // android.view.ViewGroup
    public final void dispatchDraw(Canvas canvas) {
        // Children draw first so the stroke appears over both the image and the overlay.
        super.dispatchDraw(canvas);
        canvas.drawPath(this.strokePath, this.strokePaint);
    }

    @Override // android.view.ViewGroup
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Masking with 255 strips the pointer index, leaving the action: 0 DOWN, 1 UP, 2 MOVE, 3
        // CANCEL, 5 POINTER_DOWN, 6 POINTER_UP.
        int action = ev.getAction() & 255;
        if (action != 0) {
            if (action == 2) {
                // Each move adds any word under the finger to selectedWords.
                findWordAt(ev);
                int findPointerIndex = ev.findPointerIndex(this.activePointerId);
                this.prevX = this.currX;
                this.prevY = this.currY;
                this.currX = ev.getX(findPointerIndex);
                this.currY = ev.getY(findPointerIndex);
                // Moving beyond the touch slop cancels the tap on a word
                if (Math.abs(this.currX - this.downX) > this.touchSlop || Math.abs(this.currY - this.downY) > this.touchSlop) {
                    this.pressedWord = null;
                }
                if (this.drawing) {
                    // Curving from the previous point to the midpoint of previous and current
                    // smooths the stroke between samples.
                    this.strokePath.quadTo(this.prevX, this.prevY, (this.currX + this.prevX) / 2, (this.currY + this.prevY) / 2);
                }
                invalidate();
            } else if (action == 1 || action == 3) {
                // A tap that stayed within slop flips the pressed word; it is removed from
                // selectedWords first so the reset below does not undo the flip.
                OcrWord ocrWord = this.pressedWord;
                if (ocrWord != null) {
                    this.selectedWords.remove(ocrWord);
                    ocrWord.deprecated = !ocrWord.deprecated;
                    // Only a word that has just become deprecated is reported to onRemoveWords, as
                    // a one-element list.
                    if (ocrWord.deprecated) {
                        Function1 removeCallback = this.onRemoveWords;
                        if (removeCallback != null) {
                            removeCallback.invoke(Collections.singletonList(ocrWord));
                        }
                    }
                    Function0 selectionCallback = this.onSelectWordsChanged;
                    if (selectionCallback != null) {
                        selectionCallback.invoke();
                    }
                    this.overlay.invalidate();
                }
                // Every other word the stroke touched gets deprecated cleared, then the tracking,
                // stroke and path are reset for the next gesture.
                Iterator it = this.selectedWords.iterator();
                while (it.hasNext()) {
                    ((OcrWord) it.next()).deprecated = false;
                }
                Function0 selectionCallback2 = this.onSelectWordsChanged;
                if (selectionCallback2 != null) {
                    selectionCallback2.invoke();
                }
                this.selectedWords.clear();
                this.overlay.invalidate();
                this.activePointerId = -1;
                this.drawing = false;
                this.strokePath.reset();
                invalidate();
            } else if (action == 5) {
                // A second finger abandons the stroke and the pending tap so the gesture can
                // proceed as a pinch.
                this.drawing = false;
                this.strokePath.reset();
                this.selectedWords.clear();
                this.pressedWord = null;
            } else if (action == 6) {
                // Bits 8 to 15 of the raw action hold the index of the pointer that lifted.
                int pointerIndex = (ev.getAction() & 65280) >> 8;
                if (ev.getPointerId(pointerIndex) == this.activePointerId) {
                    // If the tracked pointer lifts, tracking moves to the other of the first two
                    // pointers, and its position becomes the new origin for slop checks.
                    int newIndex = pointerIndex == 0 ? 1 : 0;
                    this.downX = ev.getX(newIndex);
                    this.downY = ev.getY(newIndex);
                    this.activePointerId = ev.getPointerId(newIndex);
                }
                this.drawing = false;
                this.selectedWords.clear();
                invalidate();
            }
        } else {
            // On ACTION_DOWN the first pointer is tracked, the path starts at the touch and any
            // word under it becomes the pressed word.
            this.activePointerId = ev.getPointerId(0);
            this.currX = ev.getX();
            this.currY = ev.getY();
            this.prevX = this.currX;
            this.prevY = this.currY;
            this.downX = this.currX;
            this.downY = this.currY;
            this.drawing = true;
            this.strokePath.reset();
            this.strokePath.moveTo(this.downX, this.downY);
            this.pressedWord = findWordAt(ev);
        }
        // A single-finger MOVE is consumed here and never reaches the image view, so one finger
        // draws instead of panning; all other events are passed on.
        if (ev.getPointerCount() != 1 || ev.getAction() != 2) {
            return super.dispatchTouchEvent(ev);
        }
        return true;
    }

    /**
     * Sets deprecated on every word and reports the whole list to onRemoveWords in one call.
     */
    public final void selectAll() {
        Iterator it = ((Iterable) getWords()).iterator();
        while (it.hasNext()) {
            ((OcrWord) it.next()).deprecated = true;
        }
        Function1 removeCallback = this.onRemoveWords;
        if (removeCallback != null) {
            removeCallback.invoke(getWords());
        }
        Function0 selectionCallback = this.onSelectWordsChanged;
        if (selectionCallback != null) {
            selectionCallback.invoke();
        }
        this.overlay.invalidate();
    }

    public final Function1 getOnRemoveWords() {
        return this.onRemoveWords;
    }

    public final Function0 getOnSelectWordsChanged() {
        return this.onSelectWordsChanged;
    }

    public final void setImage(ImageSource maskedImageWrapper) {
        // Setting an equal source again does not reload the image.
        if (Intrinsics.areEqual(this.imageSource, maskedImageWrapper)) {
            return;
        }
        this.imageSource = maskedImageWrapper;
        this.imageView.setImage(maskedImageWrapper);
    }

    public final void setOcr(Ocr ocr) {
        // Replaces the words used for hit-testing; null leaves an empty word list.
        this.ocrResult = ocr;
        invalidate();
    }

    public final void setOnRemoveWords(Function1 composeFunction1) {
        this.onRemoveWords = composeFunction1;
    }

    public final void setOnSelectWordsChanged(Function0 composeFunction0) {
        this.onSelectWordsChanged = composeFunction0;
    }
}
