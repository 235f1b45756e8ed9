// Holding file (not built): DocPageIndexer.indexDocument's lines that need the OCR part's text
// joiner (ktx.toPlainText, named CommonUtils.formatText here). They go back after `pageInfo`.
package app.importer

        scanDocument.scanState.ocrResult?.let { ocr ->
          val text = CommonUtils.formatText(ocr.text, ocr.preserveFormat, false).toString()
          if (text.isNotEmpty()) {
            fileRepo.saveExtra(DocPageExtra(pageInfo.id, ocrText = text))
          }
        }
