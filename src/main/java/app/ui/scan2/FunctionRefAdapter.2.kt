// Holding file (not built): FunctionRefAdapter's lines that need the edge helper's ProcessBitmapCoroutine and
// EditClickAction (no file holds it), ScanState (not built yet) and PageEditorState.onBottomMenuClick (not built yet). Each goes back where FunctionRefAdapter.kt says.
package app.ui.scan2

// ---- kind 3 of invoke's `when`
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
                if (now - state.lastCaptureTime < 150) return
                val job = state.processingJob
                if (job?.isActive == true) return
                // The timestamp moves only when a job actually starts, so dropped frames never
                // extend the window.
                state.lastCaptureTime = now
                val newJob = CoroutineLauncher.launch(fragment.lifecycleScope, ProcessBitmapCoroutine(state, bmp))
                newJob.invokeOnCompletion(EditClickAction(state, 3))
                state.processingJob = newJob
            }

// ---- dispatchBottomMenuClick's first branch
            4, 5, 6, 7, 8, 9, 10 -> (receiver as ScanState).onBottomMenuClick(id)
// ---- dispatchBottomMenuClick's else branch
            else -> (receiver as PageEditorState).onBottomMenuClick(id)
