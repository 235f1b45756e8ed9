/*
 * Reads the pixel size of a page's scan document and saves it as OCR info, together with the
 * request's language, single-line flag and areas.
 */
package app.data.dao

import app.helper.scan.Ocr
import app.mapping.CodeMapper
import app.util5.CommonUtils
import app.utils.BitmapLoader

suspend fun LoadItemSize(request: OcrRequest) {
        val db = AppDatabaseHolder.getDb().statDao() as FileDaoImpl
        var page = u8.x_2.j0(db.findPagesByIds(longArrayOf(request.pageId)))

        // A missing page, document or size returns without writing anything.
        if (page == null) return

        val document = CommonUtils.dispatch(page.path) ?: return
        val bitmap = BitmapLoader.fetchSize(document.imageUri) ?: return
        // Scan type 1 is set only after the size was read.
        document.info.scanType = 1
        document.info.ocr =
            Ocr(bitmap.width, bitmap.height, CodeMapper.checkLanguage(request.language), request.singleLine, request.areas)
        document.writeInfo()
    }
