/*
 * Supplies a Compose MeasurePolicy, the object a layout calls with its child measurables and
 * incoming constraints to size itself and place them.
 */
package app.ui.file

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

class DocListItemMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        throw NullPointerException()
    }
}
