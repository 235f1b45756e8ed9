/*
 * Holds the bitmap, owner controller, two DoodleSteps, two packed Long values and three callbacks,
 * so that the mark composable can run later as a zero-argument composable.
 */
package app.compose.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.image.BitmapWrapper
import app.widget.doodle.DoodleSteps

class ComposableFormLambda(
    private val bitmap: BitmapWrapper,
    private val modifier: Modifier,
    private val owner: MarkViewController,
    private val kind: Int,
    private val sizeDp: Float,
    private val packedValue: Long,
    private val packedValue2: Long,
    private val first: DoodleSteps,
    private val second: DoodleSteps,
    private val onFirst: () -> Unit,
    private val onSecond: () -> Unit,
    private val onThird: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments go through in the same order as mark's parameters. Swapping same-typed fields,
        // such as the two Long values or the two DoodleSteps, would still compile but would feed
        // the wrong parameters.
        mark(bitmap, modifier, owner, kind, sizeDp, packedValue, packedValue2, first, second, onFirst, onSecond, onThird)
    }
}
