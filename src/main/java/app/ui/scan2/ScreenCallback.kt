/*
 * A no-argument callback whose kind picks one of four screen actions. Kind 0 handles back presses
 * on the scan page, 1 passes on typed barcode text, 2 launches a delayed hide, and any other kind
 * cleans the peer certificate chain for the address host. The arguments are stored untyped and
 * cast per kind, so each caller must pass objects that match its kind.
 */
package app.ui.scan2

import android.widget.EditText
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.runtime.MutableState
import androidx.compose.ui.node.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake

class ScreenCallback(
  private val kind: Int,
  private val scope: Any?,
  private val secondState: Any?,
  private val state: Any?
) : () -> Any {

  /**
   * Fixes kind 2, where state is the visibility flag and secondState receives the launched job.
   */
  constructor(scope: CoroutineScope, state: MutableState<*>, secondState: MutableState<*>) : this(2, scope, secondState, state)

  override fun invoke(): Any {
    return when (kind) {
      0, 1, 2 -> handle()
      else -> (scope as CertificatePinner).certificateChainCleaner!!
        .clean((secondState as Handshake).peerCertificates, (state as Address).url.host)
    }
  }

  private fun handle() {
    when (kind) {
      0 -> {
        val state = scope as ScanPageState
        val activity = secondState as OnBackPressedDispatcherOwner?
        if (state.currentMode == 2) {
          val showReturnToLiveView = state.captureReady
          if (showReturnToLiveView.value) {
            state.clearSelection()
            state.setLoading(true)
            state.previewReady.value = true
            showReturnToLiveView.value = false
            @Suppress("UNCHECKED_CAST")
            (this.state as MutableState<String>).value = ""
            return
          }
        }
        activity?.onBackPressedDispatcher?.onBackPressed()
      }
      1 -> {
        val visible = state as MutableState<Boolean>
        if (visible.value) {
          @Suppress("UNCHECKED_CAST")
          val editTextRef = scope as Ref<EditText>
          val editText = editTextRef.value
          // Falls back to an empty string when the ref or its text is null.
          val barcode = editText?.text?.toString() ?: ""

          secondState as (String) -> Unit

          secondState.invoke(barcode)
        }
      }
      else -> {
        val job = scope as CoroutineScope
        val visible = state as MutableState<Boolean>
        val jobState = secondState as MutableState<Any?>
        // The job runs in scope, so cancelling scope also stops the pending hide.
        jobState.value = job.launch {
          hideAfterDelay(visible)
        }
      }
    }
  }

}
