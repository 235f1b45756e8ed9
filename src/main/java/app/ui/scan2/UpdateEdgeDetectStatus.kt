/*
 * Main-thread step that applies one detection result to the scan page state. It sets the status
 * caption, publishes the quad and remembers it. It switches torchOn on when the same quad arrives
 * twice in a row.
 */
package app.ui.scan2

import android.os.SystemClock
import app.scan.Quad
import com.norvetor.scanner.R
import kotlinx.coroutines.CoroutineScope

internal class UpdateEdgeDetectStatus(
    val owner: ScanPageState,
    val result: Quad?,
    val ownerCopy: ScanPageState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // While hasSelection is false nothing changes, not even the stored pending result.
        if (!this.owner.hasSelection.value) return
        val now = SystemClock.elapsedRealtime()
        // A quad counts only if present, not axis-aligned and large enough; null short-circuits
        // the checks.
        val detected = this.result != null && !this.result.isAxisAligned() && this.result.isLargeEnough()
        if (detected) {
            // The check below treats 0 as "no detection yet".
            this.owner.lastSaveTime = now

            this.owner.caption.value = l1.m_2.s(R.string.imageEdgeDetectNotMove)
        } else {
            this.owner.caption.value = l1.m_2.s(R.string.imageEdgeDetecting)

        }
        // Report "not found" once no edges were detected for more than 2 seconds
        val lastSaveTime2 = this.owner.lastSaveTime
        // Fires only on calls without a detection, because a detection sets lastSaveTime to now.
        // Example: last detection at 10000 ms and now 12500 ms gives 2500 > 2000, so this replaces
        // the "detecting" caption.
        if (lastSaveTime2 != 0L && now - lastSaveTime2 > 2000L) {
            this.owner.caption.value = l1.m_2.s(R.string.imageEdgeDetectNotFound)
        }
        this.ownerCopy.ocrResult.value = this.result
        // Compares with equals against the previous call's result; torchOn is never switched off
        // here.
        if (detected && this.result == this.owner.pendingResult && !this.owner.torchOn.value) {
            this.owner.torchOn.value = true
        }
        // Stored after the comparison, so the next call compares against this result, including
        // null.
        this.owner.pendingResult = this.result
    }

}
