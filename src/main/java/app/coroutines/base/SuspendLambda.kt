/*
 * Suspend lambda base: a continuation implementation that also acts as a function of the given
 * arity.
 */
package app.coroutines.base

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * This class is used to generate suspend lambdas.
 */
abstract class SuspendLambda(
    override val arity: Int,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion), FunctionBase<Any?> {
    /**
     * A lambda without a completion prints as a lambda.
     */
    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
