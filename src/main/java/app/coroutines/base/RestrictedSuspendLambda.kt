/*
 * Restricted suspend lambda base: a continuation object that also reports the arity it was built
 * with, as a function would.
 */
package app.coroutines.base

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * Base class for restricted suspend lambdas.
 */
abstract class RestrictedSuspendLambda(
    override val arity: Int,
    completion: Continuation<Any?>?,
) : RestrictedContinuationImpl(completion), FunctionBase<Any?> {

    /**
     * With no completion it prints as a lambda; otherwise it prints as a continuation.
     */
    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
