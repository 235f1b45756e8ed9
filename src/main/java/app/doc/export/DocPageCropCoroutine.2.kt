package app.doc.export

// DocPageCropCoroutine's lines that wait for classes not built yet. This file is a holding place on
// the not-yet-built list: each goes back, unchanged, where its heading says when its classes build,
// and the file goes once empty.
// - scan type 6, before scanDoc.renderSnapshot(): AppHelper.showHoldDialog (its SaveAllFilesFlow
//   and flows.* sources exist nowhere)
// - scan type 6, after scanDoc.renderSnapshot(): OcrServiceLocator.service (no locator holds it)

import app.util.CoroutineUtils
import app.update.OcrServiceLocator

        val activity = fragment.requireActivity()
        AppHelper.defaultHelper.showHoldDialog(activity, CoroutineUtils.listOf(scanDoc))
// ----
        val recordOcr = OcrServiceLocator.service
        recordOcr.record(pageItem.docPage.id)
