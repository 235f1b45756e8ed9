// Holding file (not built): FunctionRefAdapter's lines that need ScanState (not built yet) and
// PageEditorState.onBottomMenuClick (not built yet). Each goes back where FunctionRefAdapter.kt says.
package app.ui.scan2

// ---- dispatchBottomMenuClick's first branch
            4, 5, 6, 7, 8, 9, 10 -> (receiver as ScanState).onBottomMenuClick(id)
// ---- dispatchBottomMenuClick's else branch
            else -> (receiver as PageEditorState).onBottomMenuClick(id)
