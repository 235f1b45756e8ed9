/*
 * Concrete builder that adds nothing to the base; the superclass constructor already rejects a
 * null context.
 */
package app.dialog;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class DialogBuilder extends BaseDialogBuilder {
    public DialogBuilder(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
