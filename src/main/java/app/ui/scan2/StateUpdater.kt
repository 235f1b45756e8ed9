/*
 * A single callback type that writes a value into one state of the scan page state, chosen by
 * kind: 0 sets the view size, 1 the limit, 2 the zoom config, and any other kind clears
 * processingJob.
 */
package app.ui.scan2

import androidx.compose.ui.unit.IntSize
import app.scan.CountType
import app.crop.model.CertType

internal class StateUpdater(private val owner: ScanPageState, private val kind: Int) : (Any?) -> Unit {

    // kind selects which state of the owner receives the value
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> owner.viewSize.value = p1 as IntSize
            // CertType and CountType values are rewrapped in new instances rather than stored as
            // given.
            1 -> owner.limitState.value = CertType((p1 as CertType).value)
            2 -> owner.zoomConfig.value = CountType(((p1 as CountType).value))
            else -> owner.processingJob = null
        }
    }
}
