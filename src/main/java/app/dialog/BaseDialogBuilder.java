/*
 * Base for builders that each own one Dialog, created on the given context at construction.
 * Subclasses configure that dialog, and show() displays it while logging and swallowing any
 * exception thrown by showing.
 */
package app.dialog;

import android.content.Context;

import app.system.Log2;
import kotlin.jvm.internal.Intrinsics;
import app.widget.dialog.Dialog;

public abstract class BaseDialogBuilder {
    public final Context context;
    public final Dialog dialog;

    public BaseDialogBuilder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.dialog = new Dialog(context);
    }

    public final Dialog show() {
        Dialog d = this.dialog;
        try {
            d.show();
        } catch (Exception e) {
            Log2.logError(null, null, e, false, 11);
        }
        // The same dialog is returned even when showing threw, so callers get it back in every
        // case.
        return d;
    }

    public final Context getContext() {
        return context;
    }
}
