// Holding file (not built): AdRule.createDocument's lines that need the OCR part's text joiner
// (ktx.toPlainText, named a_2.Z here). They go back after `params.page.delete()` / the result cast.
package app.importer

        // Pages without OCR data, or whose text renders empty, get no extra record.
        val ocr = savedPage.scanState.ocr
        if (ocr != null) {
            val ocrText = a_2.Z(ocr.result, ocr.keepLayout, false).toString()

            if (ocrText.isNotEmpty()) {
                val extra = DocPageExtra()
                extra.pageId = page.id
                extra.ocrText = ocrText
                fileRepo.deleteNode(extra)
            }
        }

