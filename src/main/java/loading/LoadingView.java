package loading;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Shows a turning LoadingDrawable, centred in a square of the view's smaller side, while it is
 * attached and visible.
 */
public class LoadingView extends View {
    private LoadingDrawable drawable;
    private int loadingColor = -1;

    public LoadingView(Context context) {
        super(context);
    }

    public void setLoadingColor(int color) {
        loadingColor = color;
        if (drawable != null) {
            drawable.setColor(color);
        }
    }

    public void setLoadingDrawable(LoadingDrawable loadingDrawable) {
        drawable = loadingDrawable;
        loadingDrawable.setColor(loadingColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable == null) {
            return;
        }
        int size = Math.min(getWidth(), getHeight()) / 2;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        drawable.setBounds(left, top, left + size, top + size);
        drawable.draw(canvas);
        // One turn a second at 60 frames a second.
        drawable.rotation = (drawable.rotation + 6f) % 360f;
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
