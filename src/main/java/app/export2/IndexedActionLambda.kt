/*
 * Acts as a no-argument callback that forwards a value fixed by actionIndex to a one-argument
 * callback. This lets one class stand in for many small lambdas. Because actionIndex never
 * changes, each instance takes the same branch on every invoke.
 */
package app.export2

import app.compose2.DrawBehindLambda
import app.compose2.ToolItemId
import app.crop.model.CertType
import app.scan.CountType
import app.ui.scan2.ZoomLevel

/**
 * Invokes the callback with a value chosen by actionIndex:
 * 0-3: DrawBehindLambda(1..4)
 * 4: ToolItemId(102)
 * 5: ToolItemId(101)
 * 6-12: CertType(1..7)
 * 13-15: ZoomLevel(1..3)
 * 16-21: CountType(1..6)
 * 22: true
 * any other: false
 * Only indices 0-5 tolerate a missing callback.
 */
class IndexedActionLambda(
    private val callback: ((Any) -> Unit)?,
    private val actionIndex: Int
) : Function0<Unit> {

    override fun invoke() {
        when (actionIndex) {
            // With a safe call, the argument is not evaluated when callback is null. So nothing is
            // built and nothing happens.
            0 -> callback?.invoke(DrawBehindLambda(1))
            1 -> callback?.invoke(DrawBehindLambda(2))
            2 -> callback?.invoke(DrawBehindLambda(3))
            3 -> callback?.invoke(DrawBehindLambda(4))
            4 -> callback?.invoke(ToolItemId(102))
            5 -> callback?.invoke(ToolItemId(101))
            // The !! is evaluated before the argument. With a null callback, it throws
            // NullPointerException without constructing CertType.
            6 -> callback!!.invoke(CertType(1))
            7 -> callback!!.invoke(CertType(2))
            8 -> callback!!.invoke(CertType(3))
            9 -> callback!!.invoke(CertType(4))
            10 -> callback!!.invoke(CertType(5))
            11 -> callback!!.invoke(CertType(6))
            12 -> callback!!.invoke(CertType(7))
            13 -> callback!!.invoke(ZoomLevel(1))
            14 -> callback!!.invoke(ZoomLevel(2))
            15 -> callback!!.invoke(ZoomLevel(3))
            16 -> callback!!.invoke(CountType(1))
            17 -> callback!!.invoke(CountType(2))
            18 -> callback!!.invoke(CountType(3))
            19 -> callback!!.invoke(CountType(4))
            20 -> callback!!.invoke(CountType(5))
            21 -> callback!!.invoke(CountType(6))
            // This branch covers every unmatched index, including negatives and values above 22,
            // and passes a plain Boolean instead of a wrapper value.
            22 -> callback!!.invoke(true)
            else -> callback!!.invoke(false)
        }
    }
}
