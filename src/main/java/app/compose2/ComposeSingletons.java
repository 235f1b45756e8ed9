/*
 * Holds two composable lambdas, each created once at class load under a fixed key and marked
 * untracked, wrapping blocks taken from ComposeLambdaSingletons.Companion.
 */
package app.compose2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposeSingletons {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(479457491, false, ComposeLambdaSingletons.Companion.getLambda1());
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-383053631, false, ComposeLambdaSingletons.Companion.getLambda2());
}
