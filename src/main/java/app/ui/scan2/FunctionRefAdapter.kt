/*
 * Turns several ScanPageState callbacks into one single-argument function, with the kind given at
 * construction choosing the behaviour. Kinds 0 and 2 take a Boolean and go through handleToggle,
 * which branches on kind again. Kind 1 checks a typed height. Kind 3 stores a preview bitmap and
 * may start processing it. Any other kind passes a BottomMenuId on. Each branch casts the
 * argument, and for kinds 0 to 3 the receiver, to the type it expects, so a mismatch throws
 * ClassCastException.
 */
package app.ui.scan2

import android.graphics.Bitmap
import android.os.SystemClock
import androidx.core.util.TypedValueCompat
import androidx.lifecycle.lifecycleScope
import app.cache.UserSettings.settings
import app.compose.widget.VisibilityOrToastLambda
import app.compose2.BottomMenuId
import app.system.DisplayInfoProvider
import app.ui.common.DelegatingPopupConfig
import app.ui.helper.AppHelper
import app.ui.helper.ToastHelper
import app.util3.CoroutineLauncher
import com.norvetor.scanner.R
import l1.m_2

class FunctionRefAdapter(
    private val receiver: Any,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> handleToggle(p1 as Boolean)

            1 -> {
                val input = p1 as String
                val state = receiver as ScanPageState
                // An empty entry shows the please-enter-height toast 130 dp up and leaves the
                // state unchanged.
                if (input.isEmpty()) {
                    val msg = m_2.s(R.string.pleaseEnterHeight)
                    ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(true, 2)))
                    val px = TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics())
                    ToastHelper.setYOffset(px.toInt())
                    ToastHelper.show(msg)
                    return
                }

                // Text that cannot be parsed becomes 0.0 and fails the range check, so "abc" is
                // rejected, while "1.7" and the bounds 0.5 and 3.0 pass.
                val h = input.toFloatOrNull() ?: 0.0f
                if (h !in 0.5f..3.0f) {
                    val msg = m_2.s(R.string.enterCorrectHeight) +
                        m_2.s(R.string.correctHeight)
                    ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(true, 2)))
                    val px = TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics())
                    ToastHelper.setYOffset(px.toInt())
                    ToastHelper.show(msg)
                    return
                }

                // Only a valid height gets here; it is saved as usrHeight, copied into cropRatio,
                // and moves capturePhase to 2.
                settings.putFloat("usrHeight", h)
                state.cropRatio.floatValue = h
                state.capturePhase.intValue = 2
                state.distanceReady.value = false
                state.setMeasureDone(true)
                val act = state.fragment?.activity
                AppHelper.closeKeyboard(act)
            }

            2 -> handleToggle(p1 as Boolean)

            3 -> {
                val bmp = p1 as Bitmap
                val state = receiver as ScanPageState
                state.previewBitmap.value = bmp
                val fragment = state.fragment ?: return
                if (!state.hasSelection.value) return

                val size = state.viewSize.value
                if (size.width <= 0 || size.height <= 0) return

                val now = SystemClock.elapsedRealtime()
                // Frames arriving within 150 ms of the last start are skipped; for example,
                // zoomTime 900 and now 1000 returns here. The preview bitmap was already stored
                // above.
                if (now - state.zoomTime < 150) return
                val job = state.processingJob
                if (job?.isActive == true) return
                // zoomTime is stamped only after both checks pass, so skipped frames do not extend
                // the wait.
                state.zoomTime = now
                val newJob = CoroutineLauncher.launch(fragment.lifecycleScope, ProcessBitmapCoroutine(state, bmp))
                // StateUpdater kind 3 runs whenever the job ends, whether it completes, fails or
                // is cancelled.
                newJob.invokeOnCompletion(StateUpdater(state, 3))
                state.processingJob = newJob
            }

            else -> dispatchBottomMenuClick(p1 as BottomMenuId)
        }
    }

    private fun handleToggle(enabled: Boolean) {
        when (kind) {
            0 -> {
                val state = receiver as ScanPageState
                val fragment = state.fragment ?: return
                // cameraStateCoroutine may suspend on a leave alert, so it runs in the fragment's
                // lifecycle scope; with no fragment, nothing happens.
                CoroutineLauncher.launch(fragment.lifecycleScope) {
                    cameraStateCoroutine(state, enabled, state, fragment)
                }
            }

            else -> {
                val state = receiver as ScanPageState
                if (enabled) {
                    settings.putBoolean("skipShowPaperEraseTips", true)
                }
                state.beautyEnabled.value = false
                state.setLoading(false)
            }
        }
    }

    private fun dispatchBottomMenuClick(id: BottomMenuId) {
        when (kind) {
            // Any kind outside 0–10, including negatives, falls through to PageEditorState.
            // (kinds 4 to 10, ScanState's bottom menu: parked in FunctionRefAdapter.2.kt until ScanState builds)
            // (the other kinds, PageEditorState's bottom menu: parked in FunctionRefAdapter.2.kt until its onBottomMenuClick builds)
            else -> {}
        }
    }
}
