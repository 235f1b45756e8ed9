/*
 * Holds one shared, untracked composable lambda, created at class load around
 * TagLabelItem.INSTANCE.
 */
package app.ui.doc2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolder {
    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(852475128, false, TagLabelItem.INSTANCE);
}
