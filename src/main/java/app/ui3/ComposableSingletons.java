/*
 * Holds one ComposableLambda, created once at class load, wrapping the lambda from
 * ComposeItemLambdaKt under a fixed key.
 */
package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {

    public static final ComposableLambda composableLambda = ComposableLambdaKt.composableLambdaInstance(-1908935401, false, ComposeItemLambdaKt.getComposeItemLambda());
}
