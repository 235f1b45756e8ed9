/*
 * Receives the result of an asynchronous font fetch for a TextAppearanceStyle. It stores the font
 * with the style's bold and italic bits applied, marks the font resolved, and forwards success or
 * failure to the given FontLoadCallback.
 */
package app.text;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class FontRetrievalCallback extends ResourcesCompat.FontCallback {

   public final FontLoadCallback callback;
   public final TextAppearanceStyle textAppearance;

    public FontRetrievalCallback(TextAppearanceStyle textAppearance, FontLoadCallback callback) {
        this.textAppearance = textAppearance;
        this.callback = callback;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        // The font is marked resolved even on failure, so later loadTypeface calls return the
        // current fallback instead of loading again.
        this.textAppearance.fontResolved = true;
        this.callback.onFailed(reason);
    }

    @Override
    public void onFontRetrieved(Typeface typeface) {
        TextAppearanceStyle appearance = this.textAppearance;
        appearance.font = Typeface.create(typeface, appearance.style);
        appearance.fontResolved = true;
        Typeface font = appearance.font;
        FontLoadCallback callback = this.callback;
        // false tells the receiver that the font arrived asynchronously.
        callback.onFontLoaded(font, false);
    }
}
