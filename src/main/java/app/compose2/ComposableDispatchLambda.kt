/*
 * Defers one of four composables (CameraX, vipAgreementDialog, EdgeDetect or TopTips) behind one
 * composable function object, storing its arguments untyped and casting them back when invoked.
 */
package app.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.scan.Quad
import app.ui.mine2.vipAgreementDialog
import app.ui.scan2.EdgeDetect
import app.ui3.TopTips

// Shared recompose callback; [kind] selects which composable is called again.
class ComposableDispatchLambda
/**
 * Arguments are stored as Any so one class can carry different types; a kind whose stored values
 * do not match its branch's casts fails with ClassCastException during composition.
 */
private constructor(
  private val content: Any,
  private val modifier: Any,
  private val kind: Int,
) : @Composable () -> Unit {
  constructor(content: Any, modifier: Modifier, kind: Int) : this(content, modifier as Any, kind)

  // Stores onCancelClick in content and onDismissRequest in modifier, which is the layout the kind
  // 1 casts read back.
  constructor(
    onDismissRequest: () -> Unit,
    onCancelClick: () -> Unit,
    kind: Int,
  ) : this(onCancelClick as Any, onDismissRequest as Any, kind)

  @Composable
  override fun invoke() {
    when (kind) {
      0 ->
        CameraX(
          contentModifier = modifier as Modifier,
          cameraPreviewState = content as CameraPreviewState,
        )
      1 ->
        vipAgreementDialog(
          onDismissRequest = modifier as () -> Unit,
          onCancelClick = content as () -> Unit,
        )
      2 ->
        EdgeDetect(
          quarry = content as Quad,
          modifier = modifier as Modifier,
        )
      else -> TopTips(text = content as String, modifier = modifier as Modifier)
    }
  }
}
