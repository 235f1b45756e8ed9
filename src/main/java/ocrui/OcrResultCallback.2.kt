package ocrui

// OcrResultCallback's line that waits for classes not built yet. This file is a holding place on
// the not-yet-built list: the line replaces `1 -> {}` in OcrResultCallback.invoke when
// callbacks.OcrResultSaveJob builds (it needs the scan part's ScanViewModel and FragmentTags and
// the doc part's DocFragment), and the file goes once empty.

import androidx.lifecycle.lifecycleScope
import callbacks.OcrResultSaveJob
import kotlinx.coroutines.launch

            1 -> fragment.lifecycleScope.launch { OcrResultSaveJob(fragment).run() }
