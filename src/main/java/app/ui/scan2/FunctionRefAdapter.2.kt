// Holding file (not built): FunctionRefAdapter's kinds that need other parts' classes: kinds 0 and 2 (the
// multi-page switch's cameraStateCoroutine, CameraStateCoroutine.kt not built; the paper-erase intro's
// app.cache.settings), kind 1 (the measure height dialog's getStringRes and ToastHelper members), the else
// branch (ScanState, not built; PageEditorState.onBottomMenuClick). Each goes back into FunctionRefAdapter.kt
// where its comment stands.
package app.ui.scan2

import androidx.core.util.TypedValueCompat
import app.cache.settings
import app.compose.widget.VisibilityOrToastLambda
import app.compose2.BottomMenuId
import app.system.DisplayInfoProvider
import app.ui.common.DelegatingPopupConfig
import app.ui.helper.AppHelper
import app.ui.helper.ToastHelper
import com.norvetor.scanner.R

// ---- kinds 0, 1 and 2 (in invoke's when)
            0 -> handleToggle(p1 as Boolean)

            1 -> {
                val input = p1 as String
                val state = receiver as ScanPageState
                if (input.isEmpty()) {
                    val msg = getStringRes(R.string.pleaseEnterHeight)
                    ToastHelper.show(DelegatingPopupConfig(ToastHelper.view, VisibilityOrToastLambda(true, 2)))
                    val px = TypedValueCompat.dpToPx(130f, DisplayInfoProvider.instance.getDisplayMetrics())
                    ToastHelper.setOffset(px.toInt())
                    ToastHelper.setText(msg)
                    return
                }

                // Text that doesn't parse becomes 0.0, which falls below 0.5, so it gets the range
                // message instead of being stored.
                val h = input.toFloatOrNull() ?: 0.0f
                // Both ends are inclusive, so 0.5 and 3.0 are accepted.
                if (h !in 0.5f..3.0f) {
                    val msg = getStringRes(R.string.enterCorrectHeight) +
                        getStringRes(R.string.correctHeight)
                    ToastHelper.show(DelegatingPopupConfig(ToastHelper.view, VisibilityOrToastLambda(true, 2)))
                    val px = TypedValueCompat.dpToPx(130f, DisplayInfoProvider.instance.getDisplayMetrics())
                    ToastHelper.setOffset(px.toInt())
                    ToastHelper.setText(msg)
                    return
                }

                settings.putFloat("usrHeight", h)
                state.cropRatio.floatValue = h
                state.capturePhase.intValue = 2
                state.distanceReady.value = false
                state.setMeasureDone(true)
                val act = state.fragment?.activity
                AppHelper.closeKeyboard(act)
            }

            2 -> handleToggle(p1 as Boolean)


// ---- the else branch (in invoke's when)
            else -> dispatchBottomMenuClick(p1 as BottomMenuId)

// ---- handleToggle and dispatchBottomMenuClick
    /**
     * Only kinds 0 and 2 call this, so the else branch handles kind 2.
     */
    private fun handleToggle(enabled: Boolean) {
        when (kind) {
            0 -> {
                val state = receiver as ScanPageState
                val fragment = state.fragment ?: return
                CoroutineLauncher.launch(fragment.lifecycleScope) {
                    cameraStateCoroutine(state, enabled, state, fragment)
                }
            }

            else -> {
                val state = receiver as ScanPageState
                if (enabled) {
                    // Only enabling writes the flag, and disabling never clears it.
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
            4, 5, 6, 7, 8, 9, 10 -> (receiver as ScanState).onBottomMenuClick(id)
            else -> (receiver as PageEditorState).onBottomMenuClick(id)
        }
    }
