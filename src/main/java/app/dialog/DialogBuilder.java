package app.dialog;

import android.content.Context;

import app.util3.NullChecks;

/**
 * Concrete builder with no additions. All behaviour comes from BaseDialogBuilder.
 */
public final class DialogBuilder extends BaseDialogBuilder {
    public DialogBuilder(Context context) {
        super(context);
        NullChecks.checkNotNullParameter(context, "context");
    }
}
