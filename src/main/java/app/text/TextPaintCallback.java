/*
 * Wraps a caller's FontLoadCallback so that a loaded font is first applied to a given TextPaint
 * through TextAppearanceStyle.applyTypeface and then passed on unchanged. Failures pass straight
 * through without touching the paint.
 */
package app.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class TextPaintCallback extends FontLoadCallback {

   public final FontLoadCallback callback;
   public final Context context;
   public final TextAppearanceStyle appearance;
   public final TextPaint paint;

    public TextPaintCallback(TextAppearanceStyle appearance, Context context, TextPaint paint, FontLoadCallback callback) {
        this.appearance = appearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public void onFailed(int reason) {
        this.callback.onFailed(reason);
    }

    @Override
    public void onFontLoaded(Typeface typeface, boolean synchronous) {
        TextPaint paint = this.paint;
        // The paint is updated before the caller hears of the font, so the caller finds it already
        // applied.
        this.appearance.applyTypeface(this.context, paint, typeface);
        this.callback.onFontLoaded(typeface, synchronous);
    }
}
