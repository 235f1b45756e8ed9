/*
 * Single-argument function that only requires a Boolean, then returns Unit.
 */
package app.doc.export

import kotlin.jvm.internal.Lambda

public object UnitBooleanLambda : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        p1 as Boolean
    }
}
