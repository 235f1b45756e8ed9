/*
 * Casts its argument to Number, converts it to Float, discards the value and returns Unit.
 */
package app.export

object FloatIgnoreLambda : kotlin.jvm.functions.Function1<Any, Any> {
    override fun invoke(p0: Any): Any {
        (p0 as Number).toFloat()
        return kotlin.Unit
    }
}
