package app.ui.scan2

import android.graphics.Bitmap
import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import app.util3.CoroutineLauncher

/**
 * One callback type serves several call sites. `kind` picks the branch and fixes the receiver type
 * that gets cast, so a mismatched kind and receiver throws ClassCastException.
 */
class FunctionRefAdapter(
    private val receiver: Any,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            // (kinds 0, 1 and 2: parked in FunctionRefAdapter.2.kt)

            3 -> {
                val bmp = p1 as Bitmap
                val state = receiver as ScanPageState
                // The preview updates on every frame, including frames the checks below then skip.
                state.previewBitmap.value = bmp
                val fragment = state.fragment ?: return
                if (!state.hasSelection.value) return

                val size = state.viewSize.value
                if (size.width <= 0 || size.height <= 0) return

                val now = SystemClock.elapsedRealtime()
                // Frames arriving within 150 ms of the last started job are dropped. For example,
                // a job at 1000 ms blocks frames until 1150 ms.
                if (now - state.zoomTime < 150) return
                val job = state.processingJob
                if (job?.isActive == true) return
                // The timestamp moves only when a job actually starts, so dropped frames never
                // extend the window.
                state.zoomTime = now
                val newJob = CoroutineLauncher.launch(fragment.lifecycleScope, ProcessBitmapCoroutine(state, bmp))
                newJob.invokeOnCompletion(StateUpdater(state, 3))
                state.processingJob = newJob
            }


            // (the else branch, the bottom menus: parked in FunctionRefAdapter.2.kt)
        }
    }

    // (handleToggle and dispatchBottomMenuClick: parked in FunctionRefAdapter.2.kt)
}
