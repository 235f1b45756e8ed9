/*
 * Custom view that shows a page of fixed aspect ratio in two layers, each drawn from a recorded
 * Picture: a border layer (PageBorderRenderer) and a content layer (WatermarkLayoutDrawable)
 * holding images and a watermark. onMeasure fits the page inside the padding and writes the
 * leftover space into the border layer's padding. updateLayout, called from onSizeChanged and from
 * every onDraw, renders the border and, while the content layer is at state 0, copies that padding
 * into it and starts its render job. Setters skip unchanged values, reset cached layout state and
 * invalidate. A tap that lands on an image's rectangle calls onImageClick.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Size;
import android.util.SizeF;
import android.view.MotionEvent;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.util.TypedValueCompat;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.Job;

import app.drawing.ImageKey;
import app.drawing.PageBorderRenderer;
import app.drawing.PageSizes;
import app.drawing.PictureRenderer;
import app.drawing.ViewInvalidator;
import app.drawing.WatermarkLayoutDrawable;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.system.DisplayInfo;
import app.system.DisplayInfoProvider;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class CertPaperView extends View {

    /**
     * Starts at 0. Because setCertType returns early on an equal value, the content layer is only
     * created once a different type is set.
     */
    public int certType;
    public List<ImageKey> images;
    public final PageBorderRenderer pageLayout;
    public String pageNumber;
    public Function1 onImageClick;
    public Function1 onImageLoaded;
    /**
     * Last job returned by the content layer's render; it is cancelled when the view leaves the
     * window.
     */
    public Job renderJob;
    /**
     * Null until the first type change, then replaced by a new instance on every later change.
     */
    public WatermarkLayoutDrawable renderer;
    /**
     * Position of the last down or pointer-up event, read on the up event to find the tapped
     * image.
     */
    public float touchX;
    public float touchY;
    public String watermark;

    // bit 2 of the mask drops the attribute set
    public CertPaperView(Context context, AttributeSet attributeSet, int mask) {
        super(context, (mask & 2) != 0 ? null : attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        this.certType = 0;
        this.images = CollectionsKt.emptyList();
        PageBorderRenderer pageBorderRenderer = new PageBorderRenderer();
        pageBorderRenderer.invalidator = new ViewInvalidator(this);
        this.pageLayout = pageBorderRenderer;
        DisplayInfo displayInfo = DisplayInfoProvider.instance;
        // Default padding is 20dp left and right and 6dp top and bottom. onMeasure later uses
        // these values as weights when it splits spare space.
        int dpToPx = (int) TypedValueCompat.dpToPx(20, displayInfo.getMetrics());
        int dpToPx2 = (int) TypedValueCompat.dpToPx(6, displayInfo.getMetrics());
        setPadding(dpToPx, dpToPx2, (int) TypedValueCompat.dpToPx(20, displayInfo.getMetrics()), (int) TypedValueCompat.dpToPx(6, displayInfo.getMetrics()));
    }

    /**
     * Sends the label to the border layer, setting its state to 0 and clearing its cachedLayout so
     * its next render starts without a cached layout.
     */
    public final void setPageNumber(String str) {
        if (Intrinsics.areEqual(this.pageNumber, str)) {
            return;
        }
        this.pageNumber = str;
        PageBorderRenderer pageBorderRenderer = this.pageLayout;
        if (!Intrinsics.areEqual(pageBorderRenderer.text, str)) {
            pageBorderRenderer.text = str;
            pageBorderRenderer.state = 0;
            pageBorderRenderer.cachedLayout = null;
        }
        invalidate();
    }

    /**
     * Zero or negative sizes, as before the first layout pass, return at once. The border is
     * rendered on every call. The content layer is only started while its state is 0, and the
     * returned job is kept for cancelling on detach.
     */
    public final void updateLayout(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        PageBorderRenderer pageBorderRenderer = this.pageLayout;
        pageBorderRenderer.render(width, height);
        WatermarkLayoutDrawable watermarkLayoutDrawable = this.renderer;
        if (watermarkLayoutDrawable == null || watermarkLayoutDrawable.state != 0) {
            return;
        }
        watermarkLayoutDrawable.padding.set(pageBorderRenderer.padding.left, pageBorderRenderer.padding.top, pageBorderRenderer.padding.right, pageBorderRenderer.padding.bottom);
        this.renderJob = watermarkLayoutDrawable.render(width, height);
    }

    public final int getCertType_MXi2NcU() {
        return this.certType;
    }

    public final List<ImageKey> getImages() {
        return this.images;
    }

    public final Function1 getOnImageClick() {
        return this.onImageClick;
    }

    public final Function1 getOnImageLoaded() {
        return this.onImageLoaded;
    }

    public final String getPageNumber() {
        return this.pageNumber;
    }

    public final boolean getShowShadow() {
        return this.pageLayout.drawShadow;
    }

    public final int getTopSpace() {
        return this.pageLayout.bounds.top;
    }

    public final String getWatermark() {
        return this.watermark;
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        Job job = this.renderJob;
        if (job != null) {
            job.cancel(null);
        }
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        updateLayout(getMeasuredWidth(), getMeasuredHeight());
        PictureRenderer pageRenderer = this.pageLayout;
        if (pageRenderer != null) {
            if (pageRenderer.state != 2) {
                Picture fallbackPicture = pageRenderer.recordedPicture;
                if (fallbackPicture != null) {
                    canvas.drawPicture(fallbackPicture);
                }
            } else {
                canvas.drawPicture(pageRenderer.picture);
            }
        }
        PictureRenderer pictureRenderer = this.renderer;
        if (pictureRenderer != null) {
            if (pictureRenderer.state != 2) {
                Picture fallbackPicture = pictureRenderer.recordedPicture;
                if (fallbackPicture != null) {
                    canvas.drawPicture(fallbackPicture);
                }
            } else {
                canvas.drawPicture(pictureRenderer.picture);
            }
        }
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int size2 = View.MeasureSpec.getSize(heightMeasureSpec);
        PageBorderRenderer pageBorderRenderer = this.pageLayout;
        // Space available for the page inside the padding.
        int paddingRight = (size - (getPaddingRight() + getPaddingLeft())) - 0;
        int paddingBottom = (size2 - (getPaddingBottom() + getPaddingTop())) - 0;
        SizeF sizeF = pageBorderRenderer.pageSize;
        // Page aspect ratio as width over height. For example, with 400x300 free and a ratio of
        // 0.75, the page is narrower than the space, so the next step gives ceil(300*0.75)=225 by
        // 300. With only the width known, the height becomes ceil(width/ratio).
        float widthPixels = (float) PageSizes.toWidthPixels(sizeF) / PageSizes.toHeightPixels(sizeF);
        // fit the page's aspect ratio into the space inside the padding
        Size size3 = (paddingRight <= 0 || paddingBottom <= 0) ? paddingRight > 0 ? new Size(paddingRight, (int) Math.ceil(paddingRight / widthPixels)) : paddingBottom > 0 ? new Size((int) Math.ceil(paddingBottom * widthPixels), paddingBottom) : new Size(0, 0) : widthPixels > (float) paddingRight / paddingBottom ? new Size(paddingRight, (int) Math.ceil(paddingRight / widthPixels)) : widthPixels < (float) paddingRight / paddingBottom ? new Size((int) Math.ceil(paddingBottom * widthPixels), paddingBottom) : new Size(paddingRight, paddingBottom);
        // If one dimension is unknown, it becomes the fitted page size plus padding. If both are
        // unknown, the view measures 0x0.
        if (size > 0 && size2 <= 0) {
            size2 = getPaddingBottom() + getPaddingTop() + size3.getHeight();
        } else if (size <= 0 && size2 > 0) {
            size = getPaddingRight() + getPaddingLeft() + size3.getWidth();
        } else if (size <= 0 && size2 <= 0) {
            size = 0;
            size2 = 0;
        }
        // Spare space left after the page. For example, 400 wide minus a 225 page leaves 175,
        // which the next step splits by the left:right padding weights 20:20 into 87 (87.5
        // truncated) and 88.
        int width = size - size3.getWidth();
        int height = size2 - size3.getHeight();
        // If the rounded-up page exceeds the measured size, the spare space is negative and the
        // border layer's padding keeps its previous values.
        if (width >= 0 && height >= 0) {
            // share the spare space out in proportion to the paddings
            int paddingRight2 = (int) (((float) width / (getPaddingRight() + getPaddingLeft())) * getPaddingLeft());
            int paddingTop = (int) (((float) height / (getPaddingBottom() + getPaddingTop())) * getPaddingTop());
            pageBorderRenderer.padding.set(paddingRight2, paddingTop, width - paddingRight2, height - paddingTop);
        }
        // The measured size includes the spare space, not only the page.
        setMeasuredDimension(size, size2);
    }

    @Override // android.view.View
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateLayout(w, h);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        boolean handled = false;
        switch (event.getActionMasked()) {
            case 0:
                this.touchX = event.getX();
                this.touchY = event.getY();
                WatermarkLayoutDrawable touchedRenderer = this.renderer;
                if (touchedRenderer != null) {
                    float f = this.touchX;
                    float f2 = this.touchY;
                    Rect bounds = touchedRenderer.bounds;
                    if (f >= bounds.left && f <= bounds.right && f2 >= bounds.top && f2 <= bounds.bottom) {
                        handled = true;
                    }
                }
                break;
            case 1:
                WatermarkLayoutDrawable watermarkLayoutDrawable = this.renderer;
                if (watermarkLayoutDrawable != null) {
                    // The up event hit-tests each item in order. The first match plays the click
                    // sound, calls onImageClick and ends the loop.
                    for (ImageKey imageKey : (List<ImageKey>) watermarkLayoutDrawable.getItems()) {
                        // An item with no stored rect gets an empty RectF at 0,0, which only
                        // matches a touch exactly at the layer's top-left corner.
                        RectF rect = (RectF) watermarkLayoutDrawable.rects.get(imageKey.uri);
                        if (rect == null) {
                            rect = new RectF();
                        }
                        // Touch coordinates are shifted by the layer's top-left so they can be
                        // compared with the item rects, which are relative to that corner.
                        if (rect.left <= this.touchX - watermarkLayoutDrawable.bounds.left && this.touchX - watermarkLayoutDrawable.bounds.left <= rect.right) {
                            if (rect.top <= this.touchY - watermarkLayoutDrawable.bounds.top && this.touchY - watermarkLayoutDrawable.bounds.top <= rect.bottom) {
                                playSoundEffect(0);
                                Function1 composeFunction1 = this.onImageClick;
                                if (composeFunction1 != null) {
                                    composeFunction1.invoke(imageKey);
                                }
                                handled = true;
                                break;
                            }
                        }
                    }
                }
                break;
            case 6:
                this.touchX = event.getX();
                this.touchY = event.getY();
                break;
        }
        return handled || super.onTouchEvent(event);
    }

    /**
     * Any new type builds a fresh content layer that takes over the current load callback, trimmed
     * watermark and images. Setting its state to 0 with no cached layout lets the next
     * updateLayout start its render. Type 6 clears the border layer's enabled flag, and every
     * other type sets it.
     */
    public final void setCertType_r8QkJjM(int certType) {
        if (this.certType == certType) {
            return;
        }
        this.certType = certType;
        this.pageLayout.enabled = !(certType == 6);
        WatermarkLayoutDrawable watermarkLayoutDrawable = new WatermarkLayoutDrawable(certType, false);
        watermarkLayoutDrawable.interactive = true;
        watermarkLayoutDrawable.onBitmapLoaded = this.onImageLoaded;
        String str = this.watermark;
        watermarkLayoutDrawable.setText2(str != null ? StringsKt.trim((CharSequence) str).toString() : null);
        watermarkLayoutDrawable.state = 0;
        watermarkLayoutDrawable.cachedLayout = null;
        watermarkLayoutDrawable.setItems(this.images);
        watermarkLayoutDrawable.invalidator = new ViewInvalidator(this);
        this.renderer = watermarkLayoutDrawable;
        invalidate();
    }

    /**
     * There is no equality check here: the list is always handed to the content layer and the view
     * is always invalidated.
     */
    public final void setImages(List<ImageKey> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.images = value;
        WatermarkLayoutDrawable watermarkLayoutDrawable = this.renderer;
        if (watermarkLayoutDrawable != null) {
            watermarkLayoutDrawable.setItems(value);
        }
        invalidate();
    }

    public final void setOnImageClick(Function1 composeFunction1) {
        this.onImageClick = composeFunction1;
    }

    /**
     * The callback is kept in the field so layers created later by setCertType also receive it.
     */
    public final void setOnImageLoaded(Function1 composeFunction1) {
        this.onImageLoaded = composeFunction1;
        WatermarkLayoutDrawable watermarkLayoutDrawable = this.renderer;
        if (watermarkLayoutDrawable != null) {
            watermarkLayoutDrawable.onBitmapLoaded = composeFunction1;
        }
    }

    public final void setShowShadow(boolean show) {
        this.pageLayout.drawShadow = show;
    }

    /**
     * The raw string is stored and compared, but the layer receives the trimmed one, so changing
     * only surrounding spaces still resets the layer's layout.
     */
    public final void setWatermark(String str) {
        if (Intrinsics.areEqual(this.watermark, str)) {
            return;
        }
        this.watermark = str;
        WatermarkLayoutDrawable watermarkLayoutDrawable = this.renderer;
        if (watermarkLayoutDrawable != null) {
            watermarkLayoutDrawable.setText2(str != null ? StringsKt.trim((CharSequence) str).toString() : null);
            watermarkLayoutDrawable.state = 0;
            watermarkLayoutDrawable.cachedLayout = null;
        }
        invalidate();
    }

    /**
     * Mask 4 has bit 2 clear, so the attribute set is kept.
     */
    public CertPaperView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 4);
    }
}
