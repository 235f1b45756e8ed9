// Holding file (not built): PaperEraseState.onMenuAction's lines that need classes not built yet,
// unchanged; each goes back where PaperEraseState.kt says it was parked.
// - 130, the retake: PickImageSuspend's pickImage (names a page and document API that exists nowhere)
// - 160, the manual eraser: ShowManualHint's showManualErase (PaperEraseManualFragment, BrushSizeState)
package app.thumbnail

                fragment.lifecycleScope.launch { PickImageSuspend(this@PaperEraseState) }

// ----
                fragment.lifecycleScope.launch { ShowManualHint(fragment, page) }
