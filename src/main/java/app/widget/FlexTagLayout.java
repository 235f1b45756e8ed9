/*
 * Draws a list of strings as a single row of rounded, outlined tags, dropping whatever does not
 * fit the width and ellipsizing the last one that only partly fits. layoutTags turns the tags into
 * TextLayoutResult2 entries, each a text layout plus its bounds, and caches them in tagLayouts;
 * onMeasure and onDraw both call it, but it builds only while the cache is empty. Setters that
 * change tags, spacing or inner padding clear the cache so the next pass rebuilds it, while
 * setTagRadius only redraws because the radius is read at draw time. In AT_MOST measuring the view
 * narrows to the right edge of the last tag.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.util.TypedValueCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import app.convert3.AppLauncher;

import app.system.DisplayInfoProvider;

import app.ui.view.TextLayoutResult2;

@StabilityInferred(parameters = 0)
public final class FlexTagLayout extends View {
    /**
     * tagSpace, tagPaddingHorizontal and tagRadius are pixel values, converted from dp with the
     * metrics of DisplayInfoProvider.
     */
    public int tagPaddingHorizontal;
    public final Paint strokePaint;
    /**
     * Cached TextLayoutResult2 entries in row order; empty means not yet laid out.
     */
    public final ArrayList tagLayouts;
    public int tagSpace;
    public float tagRadius;
    public final TextPaint textPaint;
    /**
     * Starts as an empty list, so nothing is laid out until setTags supplies strings.
     */
    public List tags;

    public FlexTagLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.tags = EmptyList.INSTANCE;
        this.tagSpace = (int) TypedValueCompat.dpToPx(6, DisplayInfoProvider.info.getMetrics());
        this.tagPaddingHorizontal = (int) TypedValueCompat.dpToPx(4, DisplayInfoProvider.info.getMetrics());
        this.tagRadius = TypedValueCompat.dpToPx(4.0f, DisplayInfoProvider.info.getMetrics());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(TypedValueCompat.dpToPx(1.0f, DisplayInfoProvider.info.getMetrics()));
        this.strokePaint = paint;
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(TypedValueCompat.spToPx(10.0f, DisplayInfoProvider.info.getMetrics()));
        textPaint.setColor(-6710887);
        this.textPaint = textPaint;
        this.tagLayouts = new ArrayList();
    }

    // Lays out as many tags in one row as fit into the given width
    public final void layoutTags(int width) {
        // Returns at once when the cache is filled, so a later call with another width reuses the
        // old bounds until a setter clears them.
        if (!this.tags.isEmpty() && this.tagLayouts.isEmpty()) {
            // available tracks the width left for tag text: content width minus both inner
            // paddings of a tag. Example: width 200, no view padding and inner padding 8 give 184.
            float available = (width - getPaddingLeft() - getPaddingRight()) - (this.tagPaddingHorizontal * 2.0f);
            // Returning without caching lets a later call retry once the width is positive.
            if (available <= 0.0f) {
                return;
            }
            float measureText = this.textPaint.measureText("...");
            float paddingLeft = getPaddingLeft();
            float paddingTop = getPaddingTop();
            // Each tag spans from the top padding to the measured height minus bottom padding, so
            // its height depends on getMeasuredHeight when the cache is built.
            float measuredHeight = getMeasuredHeight() - getPaddingBottom();
            for (String str : (List<String>) this.tags) {
                float textWidth = this.textPaint.measureText(str);
                // A tag is placed only if the space left exceeds its text width, or the ellipsis
                // width if that is narrower, plus both inner paddings; the first tag that fails
                // ends the row and every later tag is dropped.
                if (available <= Math.min(measureText, textWidth) + this.tagPaddingHorizontal * 2) {
                    break;
                }
                // Text wider than the space left is built at the remaining width with
                // TruncateAt.END.
                int layoutWidth = (int) Math.min(available, textWidth);
                StaticLayout buildStaticLayout = AppLauncher.buildStaticLayout(str, this.textPaint, layoutWidth, null, 1, TextUtils.TruncateAt.END, 968);
                int tagWidth = this.tagPaddingHorizontal * 2 + layoutWidth;
                TextLayoutResult2 textLayoutResult2 = new TextLayoutResult2(buildStaticLayout, new RectF(paddingLeft, paddingTop, tagWidth + paddingLeft, measuredHeight));
                this.tagLayouts.add(textLayoutResult2);
                // Continuing the example with 184 available: text 50 wide makes a tag 66 wide, and
                // with tagSpace 12 the next tag starts at x 78 with 106 left.
                float step = tagWidth + this.tagSpace;
                paddingLeft += step;
                available -= step;
            }
        }
    }

    public final int getTagPaddingHorizontal() {
        return this.tagPaddingHorizontal;
    }

    public final float getTagRadius() {
        return this.tagRadius;
    }

    public final int getTagSpace() {
        return this.tagSpace;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        int measuredWidth = getMeasuredWidth();
        // Builds the cache from the measured width in case onMeasure has not already done so.
        layoutTags(measuredWidth);
        Iterator it = this.tagLayouts.iterator();
        while (it.hasNext()) {
            TextLayoutResult2 textLayoutResult2 = (TextLayoutResult2) it.next();
            Paint paint = this.strokePaint;
            // One paint fills each rectangle and then strokes it, so style and color are reset for
            // every tag.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(446273945);
            RectF rectF = textLayoutResult2.bounds;
            float radius = this.tagRadius;
            canvas.drawRoundRect(rectF, radius, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(10066329);
            canvas.drawRoundRect(textLayoutResult2.bounds, this.tagRadius, this.tagRadius, paint);
            float textLeft = textLayoutResult2.bounds.left + this.tagPaddingHorizontal;
            // Centres the text vertically: bounds 30 high and a layout 14 high give an offset of
            // 8.
            float height = (textLayoutResult2.bounds.height() - textLayoutResult2.layout.getHeight()) / 2.0f;
            canvas.save();
            canvas.translate(textLeft, textLayoutResult2.bounds.top + height);
            textLayoutResult2.layout.draw(canvas);
            canvas.restore();
        }
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        // The width offered to the tags is the spec size less the left and right margins when the
        // layout params carry margins, otherwise the full size.
        int leftMargin = size - ((marginLayoutParams != null ? ((ViewGroup.MarginLayoutParams) marginLayoutParams).leftMargin + ((ViewGroup.MarginLayoutParams) marginLayoutParams).rightMargin : 0) + 0);
        layoutTags(leftMargin);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST. When the content width exceeds the last tag's
        // right edge the width shrinks to that edge, e.g. size 300, no padding and last right 150
        // measure 150 wide; with no tags the size from super.onMeasure stays.
        if (mode == Integer.MIN_VALUE) {
            TextLayoutResult2 textLayoutResult2 = (TextLayoutResult2) CollectionsKt.lastOrNull(this.tagLayouts);
            if (textLayoutResult2 != null) {
                if ((leftMargin - getPaddingLeft()) - getPaddingRight() > textLayoutResult2.bounds.right) {
                    setMeasuredDimension((int) textLayoutResult2.bounds.right, getMeasuredHeight());
                } else {
                    setMeasuredDimension(leftMargin, getMeasuredHeight());
                }
            }
        }
    }

    public final void setTagPaddingHorizontal(int tagPaddingHorizontal) {
        if (this.tagPaddingHorizontal != tagPaddingHorizontal) {
            this.tagPaddingHorizontal = tagPaddingHorizontal;
            // Inner padding changes every tag width, so the cached layouts are dropped.
            this.tagLayouts.clear();
            invalidate();
        }
    }

    public final void setTagRadius(float tagRadius) {
        // The radius affects only drawing, so the cache is kept.
        if (!(this.tagRadius == tagRadius)) {
            this.tagRadius = tagRadius;
            invalidate();
        }
    }

    public final void setTagSpace(int tagSpace) {
        if (this.tagSpace != tagSpace) {
            this.tagSpace = tagSpace;
            this.tagLayouts.clear();
            invalidate();
        }
    }

    /**
     * The same list object, or one of equal size whose elements are pairwise equal under
     * Intrinsics.areEqual, counts as unchanged and causes no relayout.
     */
    public final void setTags(List<String> list) {
        boolean same;
        List list2 = this.tags;
        if (list2 != list) {
            if (list2 == null || list2.size() != list.size()) {
                same = false;
            } else {
                int size = list2.size();
                same = true;
                for (int index = 0; index < size; index++) {
                    if (!Intrinsics.areEqual(list2.get(index), list.get(index))) {
                        same = false;
                    }
                }
            }
        } else {
            same = true;
        }
        if (!same) {
            this.tags = list;
            this.tagLayouts.clear();
            // requestLayout is needed because the AT_MOST width follows the last tag's right edge.
            requestLayout();
            invalidate();
        }
    }
}
