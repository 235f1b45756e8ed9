/*
 * Compose effect disposal result that nulls the signature state's view reference once the effect
 * is disposed.
 */
package app.ui

import androidx.compose.runtime.DisposableEffectResult
import app.export.SignatureScreenState

public class ClearSignatureEffect(
    private val signatureState: SignatureScreenState
) : DisposableEffectResult {
    override fun dispose() {
        signatureState.viewRef.value = null
    }
}
