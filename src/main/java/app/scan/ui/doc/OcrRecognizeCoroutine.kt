/*
 * Runs recognition over all pages and reacts to the final state. While the flow is collected,
 * progress goes to the flag through OcrProgressCollector. A success without text shows a toast. A
 * success with text opens OcrResultFragment, unless the caller already is one, in which case it
 * toasts that the retry is complete. Any non-success marks the flag failed.
 */
package app.scan.ui.doc

import androidx.fragment.app.Fragment
import base.Navigator
import base.OcrProgress
import com.norvetor.scanner.R
import ext.resString
import ui.toast
import viewer.DocPageViewModel
import viewer.OcrResultFragment

class OcrRecognizeCoroutine(
    val fragment: Fragment,
    val docId: Long,
    val pageId: Long,
    val flag: OcrProgress,
    val viewModel: DocPageViewModel
) {
    suspend fun run() {
        val collector = OcrProgressCollector(flag)

        // Suspends until the flow completes, so the collector then holds the last emission.
        viewModel.recognizeAll().collect(collector)
        if (collector.result.isSuccess()) {
            if (!collector.found) {
                toast(resString(R.string.ocr_no_text))
                return
            }
            if (fragment !is OcrResultFragment) {
                Navigator.current.show(
                    OcrResultFragment.newInstance(
                        docId,
                        pageId
                    ),
                    2,
                    null
                )
                return
            }
            toast(resString(R.string.ocr_retry_complete))
        } else {
            // Also reached when the flow emitted nothing, since result then stays loading.
            flag.fail()
        }
    }
}
