package app.ui.scan.ocr

// OcrResultViewModel's lines that wait for a class not built yet. This file is a holding place on
// the not-yet-built list: the lines go back, unchanged, into OcrResultViewModel (after
// resetCount, with their imports) when ocrui.CollectPagesBlock exists (only the compiler frame
// callbacks/CollectPagesContinuation of its body is in the repo; its one caller is
// OcrResultSaveJob, the save to a document, which waits for the scan part's ScanViewModel and the
// doc part's DocFragment), and the file goes once empty.

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

import ocrui.CollectPagesBlock

    suspend fun collectPages() {
        val jobs = ArrayList<Deferred<Any>>()
        coroutineScope(
            CollectPagesBlock(this, jobs, null)
        )
        // Waits for every job collected in the scope. If any job failed, awaitAll rethrows that
        // failure.
        jobs.awaitAll()
    }

