/*
 * Forwards a font-load result to the TextLayoutHelper held by a TargetRef, and recalculates only
 * when the helper reports that the typeface changed. Once cancelled is set, both results are
 * ignored.
 */
package app.text;

import android.graphics.Typeface;

import app.refs.TargetRef;

import app.textlayout.TextLayoutHelper;

public final class PendingFontCallback extends FontLoadCallback {

   public boolean cancelled;
   public final TargetRef holder;
   /**
    * Typeface given at construction and applied when loading fails.
    */
   public final Typeface typeface;

    public PendingFontCallback(TargetRef holder, Typeface typeface) {
        this.typeface = typeface;
        this.holder = holder;
    }

    // On failure the preset typeface is applied instead.
    @Override
    public final void onFailed(int reason) {
        if (this.cancelled) {
            return;
        }

        // The cast expects the ref's target to be a TextLayoutHelper; any other target throws
        // ClassCastException.
        TextLayoutHelper helper = (TextLayoutHelper) this.holder.target;
        if (helper.updateTypeface(this.typeface)) {
            helper.recalculate(false);
        }
    }

    @Override
    public final void onFontLoaded(Typeface typeface, boolean synchronous) {
        if (this.cancelled) {
            return;
        }

        TextLayoutHelper helper = (TextLayoutHelper) this.holder.target;
        if (helper.updateTypeface(typeface)) {
            helper.recalculate(false);
        }
    }
}
