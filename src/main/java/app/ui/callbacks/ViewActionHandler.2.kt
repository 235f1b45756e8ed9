package app.ui.callbacks

// ViewActionHandler's lines that wait for classes not built yet, unchanged. This file is a holding
// place on the not-yet-built list: each goes back where its heading says when its classes build,
// and the file goes once empty.
// - modes 5 and 6, the bottom menu items (Composable invoke): app.compose.widget.DoodleScreenState,
//   mark.DoodleMenuAction, app.ui.scan2.ScanState/FunctionRefAdapter,
//   app.compose2.BottomMenuBarKt.bottomMenuItemBordered

import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import common.AppContext
import app.crop.model.CropAction
import mark.DoodleMenuAction
import app.compose.widget.DoodleScreenState
import app.compose2.BottomMenuBarKt
import model.ConvertItem
import app.thumbnail.MenuClickFunction
import app.thumbnail.PaperEraseState
import app.ui.scan2.FunctionRefAdapter
import app.ui.scan2.PageEditorState
import app.ui.scan2.ScanState

// invoke(p1, p2, p3), when (mode):
            else -> invoke(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())

// member:
    /**
     * Emits the three bottom menu items for modes 5-9. Any other mode falls through to the
     * PaperEraseState row. The call order here is the order of the items in the row.
     */
    fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        when(mode) {
            5 -> {
                // When the composer is skipping and the changed check passes, no items are
                // emitted. Trace start and end both run only in the other branch, and both are
                // guarded by isTraceInProgress, so they stay paired.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-577297690, changed, -1,
                            "app.ui.doc.mark.MarkScreen.<anonymous>.<anonymous>.<anonymous> (MarkFragment.kt:503)")
                    }
                    val state = target as DoodleScreenState
                    // Pencil and text show as selected when state.mode equals the value passed as
                    // their fourth argument (0xAB and 0xB4). Signature is never shown as selected.
                    BottomMenuBarKt.bottomMenuItemBordered(R.drawable.ic_pencil, R.string.pencil, null, 0xAB, false,
                        state.mode == 0xAB, 0L, 0L, 0L, DoodleMenuAction(state, 0), composer, 3072, 468);
                    BottomMenuBarKt.bottomMenuItemBordered(R.drawable.ic_text_add, R.string.add_text, null, 0xB4, false,
                        state.mode == 0xB4, 0L, 0L, 0L, DoodleMenuAction(state, 1), composer, 3072, 468);
                    BottomMenuBarKt.bottomMenuItemBordered(R.drawable.ic_signature, R.string.signature, null, 0xB5, false,
                        false, 0L, 0L, 0L, DoodleMenuAction(state, 2), composer, 3072, 500);
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            6 -> {
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(1726480230, changed, -1,
                            "app.ui.scan.ImgProcScreen2.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ImgProcFragment2.kt:472)")
                    }
                    val state = target as ScanState
                    // All and auto show as selected only when the current page's crop mode
                    // matches. A null page, crop or mode leaves them unselected. Rotate is never
                    // shown as selected.
                    BottomMenuBarKt.bottomMenuItemBordered(R.drawable.ic_all, R.string.all, null, 100, false,
                        state.currentPageItem?.crop?.mode?.let { it == CropAction.allMode } ?: false,
                        0L, 0L, 0L, FunctionRefAdapter(state, 4), composer, 3072, 468);
                    BottomMenuBarKt.bottomMenuItemBordered(R.drawable.ic_auto, R.string.auto, null, 110, false,
                        state.currentPageItem?.crop?.mode?.let { it == CropAction.autoMode } ?: false,
                        0L, 0L, 0L, FunctionRefAdapter(state, 5), composer, 3072, 468);
                    BottomMenuBarKt.bottomMenuItemBordered(R.drawable.ic_rotate, R.string.rotate, null, 120, false,
                        false, 0L, 0L, 0L, FunctionRefAdapter(state, 6), composer, 3072, 500)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            // (7: the page screen's crop items, back in ViewActionHandler.BottomMenuContent)
            // (8: the certificate screen's crop items, back in ViewActionHandler.BottomMenuContent)
            // (9: the page crop screen's items, back in ViewActionHandler.BottomMenuContent)
            // (10: the crop screen's items, back in ViewActionHandler.BottomMenuContent)
            // (else: the handwriting erase screen's crop items, back in ViewActionHandler.BottomMenuContent)
        }
    }

