/*
 * Handles two kinds of capture events, chosen by action: 0 receives the auto-detect toggle as a
 * Boolean, and anything else receives a ZoomLevel whose value picks a page step. Results go
 * straight into ScanPageState and the flag state. The flag's value type differs by branch (false
 * here, an empty string in step 2), which is why it is held as MutableState<*> and cast before
 * writing.
 */
package app.ui.scan2

import androidx.compose.runtime.MutableState
import app.cache.UiConfig
import app.ui.scan2.ZoomLevel
import com.norvetor.scanner.R
import l1.m_2

internal class CaptureStateHandler(
    private val action: Int,
    private val viewModel: ScanPageState,
    private val flag: MutableState<*>
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {

        when (action) {

            0 -> {
                val isEnabled = p1 as Boolean

                (flag as MutableState<Any?>).value = false
                viewModel.autoDetect.value = isEnabled

                // Turning auto-detect off also turns the torch state off; turning it on leaves the
                // torch as it is.
                if (!isEnabled) {
                    viewModel.torchOn.value = false
                }

                // Persists the view model's isAutoDetect, read after autoDetect was set above.
                UiConfig.store.q("cameraAutoCapture", viewModel.isAutoDetect)
            }

            else -> {
                val newState = (p1 as ZoomLevel).value

                // Values other than 1, 2 and 3 do nothing.
                when (newState) {
                    1 -> {
                        viewModel.fragment?.detachFromHost()
                    }
                    2 -> {
                        viewModel.clearSelection()
                        viewModel.setLoading(true)
                        viewModel.previewReady.value = true
                        viewModel.captureReady.value = false
                        (flag as MutableState<Any?>).value = ""
                        viewModel.setUiState(1)
                    }
                    3 -> {

                        viewModel.measureState.value.state.step = 1
                        viewModel.setUiState(1)
                        viewModel.label.value = m_2.s(R.string.measureOperation1)

                        viewModel.setMeasureDone(false)
                        viewModel.setLoading(false)
                    }
                }
            }
        }
    }
}
