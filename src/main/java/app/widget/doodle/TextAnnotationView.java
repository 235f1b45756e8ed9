/*
 * Image markup view that turns touches into annotation steps: freehand PathSteps in mode 1,
 * RectSteps in mode 3, and TextSteps entered through a floating EditText child in mode 2. On
 * press, dispatchTouchEvent hit-tests existing steps from the top down. On move, it resizes or
 * moves the selected step, or extends or creates a pending step. On release, it selects, deletes,
 * or opens text editing. Text editing begins in beginTextAt or startEditing, which place the
 * EditText at textX/textY and record anchorX/anchorY. It ends in finishEditing, which calls
 * commitText to add or update a TextStep. The optional onOperateStateChange callback fires at many
 * of these selection and editing changes.
 */
package app.widget.doodle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.util.TypedValueCompat;

import l1.AppContext;
import app.system.DisplayInfo;
import app.system.DisplayInfoProvider;
import app.ui.helper.AppHelper;

import com.norvetor.scanner.R;

import java.util.List;
import java.util.ListIterator;

public final class TextAnnotationView extends MarkupImageView {
    public static final int MODE_NONE = 0;
    /**
     * Tool mode: 1 draws paths, 2 places text, and 3 draws rectangles; only modes 0, 2 and 4
     * hit-test existing steps on press.
     */
    public int mode = MODE_NONE;
    /**
     * Pen width in pixels, 10dp at the current density; it is divided by getInitImageScale when a
     * PathStep is created.
     */
    public float penSize = TypedValueCompat.dpToPx(10f, DisplayInfoProvider.current.getDisplayMetrics());
    public int penColor = Color.WHITE;
    /**
     * Optional callback; every call site checks it for null first.
     */
    public kotlin.jvm.functions.Function0 onOperateStateChange;
    public final EditText editText;
    /**
     * View-coordinate center of the EditText, which onLayout reads; it stays -1 until text editing
     * starts.
     */
    public int textX = -1;
    public int textY = -1;
    // 文字框中心在图片坐标系中的位置
    public float anchorX = -1f;
    public float anchorY = -1f;
    /**
     * Scale that a new TextStep receives in commitText; beginTextAt sets it, and startEditing
     * copies it from the step being edited.
     */
    public float textScale = 1f;

    public TextAnnotationView(Context context) {
        super(context, null);
        final DisplayInfo dmetrics = DisplayInfoProvider.current;

        EditText edit = new EditText(context);
        edit.setTextSize(16f);
        // On API 28 and later the typeface goes through a helper that keeps the italic flag; on
        // older releases the glyphs are filled and stroked at 0.75px width instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            edit.setTypeface(androidx.core.view.m_2.d(edit.getTypeface(), edit.getTypeface().isItalic()));
        } else {
            edit.getPaint().setStrokeWidth(0.75f);
            edit.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        }
        int padding = (int) TypedValueCompat.dpToPx(8, dmetrics.getDisplayMetrics());
        edit.setPadding(padding, padding, padding, padding);
        // Hidden until beginTextAt or startEditing shows it.
        edit.setVisibility(View.GONE);
        edit.setIncludeFontPadding(false);
        // The background is a 1dp white border over a translucent gray fill with alpha 0x66.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke((int) TypedValueCompat.dpToPx(1, dmetrics.getDisplayMetrics()), Color.WHITE);
        drawable.setColor(0x66999999);
        edit.setBackground(drawable);
        editText = edit;
        ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        );
        int margin = (int) TypedValueCompat.dpToPx(16, dmetrics.getDisplayMetrics());
        params.setMargins(margin, margin, margin, margin);
        // attachViewToParent adds the EditText as a child without requesting layout; onLayout then
        // places it itself from textX and textY.
        super.attachViewToParent(editText, -1, params);
    }

    /**
     * Width limit for the text: the displayed image width minus half of each handle icon's width,
     * floored at 0. For example, width 500 at image scale 0.8 with 48px icons gives 400 - 24 - 24
     * = 352.
     */
    private int getMaxTextWidth() {
        float value = getImageView().getSWidth() * getImageScale();
        value -= HandleStep.closeIcon.getIntrinsicWidth() / 2;
        value -= HandleStep.zoomIcon.getIntrinsicWidth() / 2;
        if (value < 0f) {
            value = 0f;
        }
        return (int) value;
    }

    /**
     * The gesture detector gets the event first, and if it consumes the event nothing else runs.
     * Otherwise the event is handled per action in image coordinates. The method returns true for
     * single-pointer moves and for the end of a drag past touch slop. In every other case it
     * returns the superclass result.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (getGestureDetector().onTouchEvent(ev)) {
            return true;
        }
        // x and y are in image space; the raw view positions are kept separately through setDownX
        // and setTouchX.
        PointF invert = getCoord().viewToImage(ev.getX(), ev.getY());
        float x = invert.x;
        float y = invert.y;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setDownX(ev.getX());
                setDownY(ev.getY());
                setTouchX(ev.getX());
                setTouchY(ev.getY());
                setPendingStep(null);
                // Among the steps in the list, the last SelectableStep whose hitTest accepts the
                // point wins.
                if (mode == 2 || mode == 4 || mode == MODE_NONE) {
                    // 从最上层开始查找被点中的对象
                    List<?> steps = getSteps();
                    ListIterator<?> iterator = steps.listIterator(steps.size());
                    Object step = null;
                    while (iterator.hasPrevious()) {
                        Object candidate = iterator.previous();
                        if (candidate instanceof SelectableStep && ((SelectableStep) candidate).hitTest(x, y)) {
                            step = candidate;
                            break;
                        }
                    }
                    setTouchedStep(step instanceof SelectableStep ? (SelectableStep) step : null);
                }
                // On a selected HandleStep, the press point picks the operation: the close handle
                // gives 3 (delete on release), the zoom handle gives 2 (resize), and anything else
                // gives 0.
                SelectableStep step2 = getTouchedStep();
                if (step2 != null && step2.selected) {
                    if (step2 instanceof HandleStep) {
                        HandleStep handleStep = (HandleStep) step2;
                        if (handleStep.hitsCloseHandle(x, y)) {
                            setActiveStepOp(3);
                        } else if (handleStep.hitsZoomHandle(x, y)) {
                            setActiveStepOp(2);
                        } else {
                            setActiveStepOp(0);
                        }
                    }
                    // A press inside a selected step's body with no handle chosen becomes op 1,
                    // which drags the whole step.
                    if (getActiveStepOp() == 0 && step2.hitTest(x, y)) {
                        setActiveStepOp(1);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // 多指触控时不再绘制
                setPendingStep(DoodleStep.Companion);
                setActiveStepOp(0);
                break;
            case MotionEvent.ACTION_MOVE:
                // TouchX取到的是上一个
                PointF p1 = getCoord().viewToImage(getTouchX(), getTouchY());
                float x1 = p1.x;
                float y1 = p1.y;
                // This event's position is stored so the next move measures from it; dx and dy are
                // image-space deltas since the previous event.
                setTouchX(ev.getX());
                setTouchY(ev.getY());

                float dx = x - x1;
                float dy = y - y1;
                if (getTouchedStep() != null && getTouchedStep().selected && getActiveStepOp() == 2) {
                    SelectableStep step = getTouchedStep();
                    if (step instanceof TextStep) {
                        // 根据放缩手柄位置设定 TextStep 的缩放比例
                        TextStep textStep = (TextStep) step;
                        float lw = textStep.layout != null ? textStep.layout.getWidth() : 0;
                        // r is half the diagonal of the layout padded by 20dp on each axis. The
                        // new scale is the finger's distance from the center, divided by the image
                        // scale, over r. For a 100x40 layout with 20dp = 40px, r = sqrt(140² +
                        // 80²) / 2 ≈ 80.6, so a finger 161 units away at image scale 1 gives a
                        // scale of about 2.
                        float r = (float) Math.sqrt((float) Math.pow(lw + TypedValueCompat.dpToPx(20, DisplayInfoProvider.current.getDisplayMetrics()), 2) + (float) Math.pow(
                                (textStep.layout != null ? textStep.layout.getHeight() : 0) + TypedValueCompat.dpToPx(20, DisplayInfoProvider.current.getDisplayMetrics()), 2
                        )) / 2;
                        float dist = (float) Math.sqrt((float) Math.pow(x - textStep.centerX, 2) + (float) Math.pow(y - textStep.centerY, 2));
                        textStep.scale = dist / getImageScale() / r;
                    } else if (step instanceof SignatureStep) {
                        // SignatureStep grows symmetrically: left and top move against the drag
                        // while right and bottom move with it, so its center stays fixed.
                        SignatureStep signatureStep = (SignatureStep) step;
                        signatureStep.left -= dx;
                        signatureStep.top -= dy;
                        signatureStep.right += dx;
                        signatureStep.bottom += dy;
                    } else if (step instanceof RectStep) {
                        // RectStep resizes only from its bottom-right corner; left and top stay
                        // where they are.
                        RectStep rectStep = (RectStep) step;
                        rectStep.right += dx;
                        rectStep.bottom += dy;
                    }
                } else if (getTouchedStep() != null && getTouchedStep().selected && getActiveStepOp() == 1) {
                    SelectableStep step = getTouchedStep();
                    if (step instanceof TextStep) {
                        TextStep textStep = (TextStep) step;
                        textStep.centerX += dx;
                        textStep.centerY += dy;
                    } else if (step instanceof SignatureStep) {
                        SignatureStep signatureStep = (SignatureStep) step;
                        signatureStep.left += dx;
                        signatureStep.top += dy;
                        signatureStep.right += dx;
                        signatureStep.bottom += dy;
                    } else if (step instanceof RectStep) {
                        RectStep rectStep = (RectStep) step;
                        rectStep.left += dx;
                        rectStep.top += dy;
                        rectStep.right += dx;
                        rectStep.bottom += dy;
                    }
                } else if (mode == 1) {
                    if (getPendingStep() == null) {
                        DoodleSteps.deactivateAll(getSteps());
                        if (onOperateStateChange != null) {
                            onOperateStateChange.invoke();
                        }
                        // Stroke width is stored relative to the initial image scale; for example,
                        // penSize 30 at initial scale 1.5 gives 20.
                        PathStep pathStep = new PathStep(penSize / getInitImageScale(), penColor);
                        pathStep.moveTo(x1, y1);
                        setPendingStep(pathStep);
                    }
                    DoodleStep step = getPendingStep();
                    PathStep pathStep = step instanceof PathStep ? (PathStep) step : null;
                    if (pathStep != null) {
                        pathStep.quadTo(x1, y1, (x1 + x) / 2, (y1 + y) / 2);
                    }
                } else if (mode == 3) {
                    // Mode 3 waits until the finger passes touch slop. It then creates a selected
                    // RectStep spanning the previous point to the current one and sets op 2, so
                    // later moves drag its bottom-right corner. The rectangle also becomes the
                    // pending step, so release adds it.
                    if (getPendingStep() == null && exceedsTouchSlop(ev)) {
                        DoodleSteps.deactivateAll(getSteps());
                        RectStep rectStep = new RectStep(penColor, 0f, 0f, 0f, 0f);
                        rectStep.selected = true;
                        rectStep.left = x1;
                        rectStep.top = y1;
                        rectStep.right = x;
                        rectStep.bottom = y;
                        rectStep.scaleProvider = new ImageScaleReference(this, 3);
                        setTouchedStep(rectStep);
                        if (onOperateStateChange != null) {
                            onOperateStateChange.invoke();
                        }
                        setActiveStepOp(2);
                        setPendingStep(getTouchedStep());
                    }
                }
                invalidateMask();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A drag past touch slop skips all tap handling, and result = true also skips the
                // superclass call at the end.
                if (exceedsTouchSlop(ev)) {
                    // 在拖拽事件中
                    result = true;
                } else {
                    // On a tap the pending step is cleared first, so the addStep call below
                    // receives null.
                    setPendingStep(null);
                    if (getTouchedStep() != null) {
                        // 点在对象上
                        SelectableStep step = getTouchedStep();
                        // While the EditText shows a different step, non-blank text is committed
                        // and editing switches to the tapped step. Otherwise, the first tap
                        // selects the step, and a press on an already selected step's body (op 1)
                        // opens it for editing.
                        if (step instanceof TextStep) {
                            if (editText.getVisibility() == View.VISIBLE) {
                                if (!kotlin.jvm.internal.Intrinsics.areEqual(step, getEditingTextStep())) {
                                    String text = editText.getText().toString();
                                    if (kotlin.text.StringsKt.trim((CharSequence) text).toString().length() > 0) {
                                        commitText(editText.getCurrentTextColor(), text);
                                    }
                                    startEditing((TextStep) step);
                                }
                            } else if (!step.selected) {
                                DoodleSteps.deactivateAll(getSteps());
                                step.selected = true;
                                if (onOperateStateChange != null) {
                                    onOperateStateChange.invoke();
                                }
                            } else if (getActiveStepOp() == 1) {
                                startEditing((TextStep) step);
                            }
                        } else if (!step.selected) {
                            DoodleSteps.deactivateAll(getSteps());
                            finishEditing();
                            step.selected = true;
                            if (onOperateStateChange != null) {
                                onOperateStateChange.invoke();
                            }
                        }
                    } else {
                        // A tap on empty space clears any selection. If nothing was selected and
                        // the mode is 2, it either opens a text box at the press point or, when
                        // the EditText is showing, checks the tap against the EditText's view
                        // bounds.
                        boolean anySelected = false;
                        for (Object item : getSteps()) {
                            if (item instanceof SelectableStep && ((SelectableStep) item).selected) {
                                anySelected = true;
                                break;
                            }
                        }
                        if (anySelected) {
                            // 点在空白处 取消选择
                            DoodleSteps.deactivateAll(getSteps());
                            if (onOperateStateChange != null) {
                                onOperateStateChange.invoke();
                            }
                        } else if (mode == 2) {
                            if (editText.getVisibility() != View.VISIBLE) {
                                beginTextAt((int) getDownX(), (int) getDownY());
                            } else if (ev.getX() < editText.getLeft() || ev.getX() > editText.getRight() ||
                                    ev.getY() < editText.getTop() || ev.getY() > editText.getBottom()
                            ) {
                                // 点击在编辑外时结束编辑
                                finishEditing();
                            }
                        }
                    }
                    // Op 3 was set on press over the close handle, and touchedStep still holds
                    // that step at this point.
                    if (getActiveStepOp() == 3) {
                        // 删除对象
                        SelectableStep step = getTouchedStep();
                        if (step != null) {
                            delete(step);
                        }
                    }
                }
                // After a drag, the pending path or rectangle from mode 1 or 3 is added; all
                // per-gesture state is then reset for the next press.
                getSteps().addStep(getPendingStep());
                setPendingStep(null);
                setTouchedStep(null);
                setActiveStepOp(0);
                invalidateMask();
                break;
        }
        return ev.getPointerCount() == 1 && ev.getAction() == MotionEvent.ACTION_MOVE ? true : result || super.dispatchTouchEvent(ev);
    }

    /**
     * Distance in pixels from the EditText's bottom edge to this view's bottom, based on the
     * measured height and the last layout.
     */
    public final int getEditToBottom() {
        return getMeasuredHeight() - editText.getBottom();
    }

    public final int getMode_KHQdqHM() {
        return mode;
    }

    public final kotlin.jvm.functions.Function0 getOnOperateStateChange() {
        return onOperateStateChange;
    }

    public final int getPenColor() {
        return penColor;
    }

    public final float getPenSize() {
        return penSize;
    }

    /**
     * Reads the color from the EditText, which setTextColor updates.
     */
    public final int getTextColor() {
        return editText.getCurrentTextColor();
    }

    /**
     * Opens an existing TextStep in the EditText. It deselects the step, stores it as the editing
     * step, and centers the EditText on the step's center mapped to view space. It then copies the
     * step's color, text and scale. The EditText is scaled by the image scale times the step
     * scale; for example, scale 1.5 at image scale 2 gives 3.
     */
    public final void startEditing(TextStep textStep) {
        textStep.selected = false;
        if (onOperateStateChange != null) {
            onOperateStateChange.invoke();
        }
        setEditingTextStep(textStep);
        setTouchedStep(null);
        float centerX = textStep.centerX;
        float centerY = textStep.centerY;
        PointF point = getCoord().imageToView(centerX, centerY);
        float x = point.x;
        float y = point.y;
        textX = (int) x;
        textY = (int) y;
        anchorX = centerX;
        anchorY = centerY;
        // requestLayout lets onLayout move the EditText to the new textX and textY.
        requestLayout();
        setTextColor(textStep.color);
        editText.setText(textStep.text);
        // The cursor is placed after the last character.
        editText.setSelection(textStep.text.length());
        textScale = textStep.scale;
        editText.setScaleX(getImageScale() * textScale);
        editText.setScaleY(getImageScale() * textScale);
        editText.setVisibility(View.VISIBLE);
        editText.requestFocus();
        AppHelper.showKeyboard(editText);
        getMaskView().invalidate();
    }

    /**
     * Starts a new text box at a view point, but only in mode 2. It clears the selection, stores
     * the point for layout, and stores its image-space equivalent as the anchor. It preselects the
     * placeholder string so that typing replaces it. The EditText stays at scale 1 while textScale
     * becomes 1 / image scale; for example, image scale 2 gives 0.5, and the new step gets that
     * scale.
     */
    public final void beginTextAt(int viewX, int viewY) {
        if (mode != 2) {
            return;
        }
        DoodleSteps.deactivateAll(getSteps());
        setTouchedStep(null);
        textX = viewX;
        textY = viewY;
        PointF invert = getCoord().viewToImage(viewX, viewY);
        float x = invert.x;
        float y = invert.y;
        anchorX = x;
        anchorY = y;

        requestLayout();
        textScale = 1 / getImageScale();
        editText.setScaleX(1f);
        editText.setScaleY(1f);
        editText.setVisibility(View.VISIBLE);
        editText.setText(R.string.input_text);
        editText.selectAll();
        editText.requestFocus();
        if (onOperateStateChange != null) {
            onOperateStateChange.invoke();
        }
    }

    /**
     * Writes the EditText contents into the model. With no editing step, it creates a TextStep at
     * anchorX/anchorY with textScale, adds it to the steps and marks it touched. Otherwise it
     * updates only the text and color of the editing step, keeping its position and scale.
     */
    public final void commitText(int color, String text) {
        if (getEditingTextStep() == null) {
            DoodleSteps.deactivateAll(getSteps());
            if (onOperateStateChange != null) {
                onOperateStateChange.invoke();
            }
            TextStep textStep = new TextStep();
            textStep.scaleProvider = new ImageScaleReference(this, 1);
            // layoutText runs only when the text changes, so an unchanged string keeps its current
            // layout.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(textStep.text, text)) {
                textStep.text = text;
                textStep.layoutText();
            }
            textStep.color = color;
            TextPaint textPaint = (TextPaint) textStep.textPaint.getValue();
            textPaint.setColor(color);
            textStep.scale = textScale;
            textStep.centerX = anchorX;
            textStep.centerY = anchorY;
            getSteps().addStep(textStep);
            setTouchedStep(textStep);
            setActiveStepOp(0);
        } else {
            TextStep textStep = getEditingTextStep();
            kotlin.jvm.internal.Intrinsics.checkNotNull(textStep);
            if (!kotlin.jvm.internal.Intrinsics.areEqual(textStep.text, text)) {
                textStep.text = text;
                textStep.layoutText();
            }
            textStep.color = color;
            TextPaint textPaint = (TextPaint) textStep.textPaint.getValue();
            textPaint.setColor(color);
            setTouchedStep(textStep);
        }
        invalidateMask();
    }

    /**
     * Hides the EditText in every mode. Only in mode 2 does it go on to clear the EditText, hide
     * the keyboard and commit non-blank text. The editing step is cleared last so that commitText
     * can still update it rather than create a new step.
     */
    public final void finishEditing() {
        editText.setVisibility(View.GONE);
        if (mode != 2) {
            return;
        }
        // The text must be read before setText(null) empties it.
        String text = editText.getText().toString();
        editText.clearFocus();
        editText.setText(null);
        Object service = AppContext.get().getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager imm = service instanceof InputMethodManager ? (InputMethodManager) service : null;
        if (imm != null)
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // Whitespace-only text is dropped, so a step being edited keeps its old text.
        if (kotlin.text.StringsKt.trim((CharSequence) text).toString().length() != 0) {
            commitText(editText.getCurrentTextColor(), text);
        }
        setEditingTextStep(null);
    }

    /**
     * Centers the EditText on textX/textY using its measured size, after capping its width at the
     * text limit plus horizontal padding. The size used here was measured before this cap was
     * applied. For example, textX 300 with a measured width of 200 gives left 200 and right 400.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (editText.getVisibility() != View.GONE) {
            if (getMaxTextWidth() > 0) {
                int maxWidth = getMaxTextWidth();
                editText.setMaxWidth(maxWidth + editText.getPaddingLeft() + editText.getPaddingRight());
            }
            int l2 = textX - editText.getMeasuredWidth() / 2;
            int t2 = textY - editText.getMeasuredHeight() / 2;
            editText.layout(l2, t2, l2 + editText.getMeasuredWidth(), t2 + editText.getMeasuredHeight());
        }
    }

    /**
     * Changes the mode only when it differs from the current one. Switching to 0 also clears the
     * selection, notifies the callback and redraws the mask. Other switches leave the selection
     * and any open EditText as they are.
     */
    public final void setMode_z8_F67U(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            if (mode == MODE_NONE) {
                DoodleSteps.deactivateAll(getSteps());
                if (onOperateStateChange != null) {
                    onOperateStateChange.invoke();
                }
                invalidateMask();
            }
        }
    }

    public final void setOnOperateStateChange(kotlin.jvm.functions.Function0 onOperateStateChange) {
        this.onOperateStateChange = onOperateStateChange;
    }

    public final void setPenColor(int penColor) {
        this.penColor = penColor;
    }

    public final void setPenSize(float penSize) {
        this.penSize = penSize;
    }

    /**
     * Applies a color to the EditText, to every selected TextStep, and to the pending step if it
     * is a TextStep, then redraws the mask view. For each step, both the color field and its paint
     * are updated.
     */
    public final void setTextColor(int color) {
        editText.setTextColor(color);
        for (DoodleStep step : (Iterable<DoodleStep>) getSteps()) {
            if (step instanceof TextStep) {
                TextStep textStep = (TextStep) step;
                if (textStep.selected) {
                    textStep.color = color;
                    TextPaint textPaint = (TextPaint) textStep.textPaint.getValue();
                    textPaint.setColor(color);
                }
            }
        }
        DoodleStep pendingStep = getPendingStep();
        TextStep textStep = pendingStep instanceof TextStep ? (TextStep) pendingStep : null;
        if (textStep != null) {
            textStep.color = color;
            TextPaint textPaint = (TextPaint) textStep.textPaint.getValue();
            textPaint.setColor(color);
        }
        getMaskView().invalidate();
    }
}
