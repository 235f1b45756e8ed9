/*
 * Supplies a click handler for OCR list items that acts only on OcrPageSource items.
 */
package app.ui.home2

import android.view.View

import app.ui.helper.AppHelper

import app.update.OcrItem
import app.update.OcrPageSource
import app.update.OcrServiceLocator

internal val fileItemClickAction: (View, OcrItem, Int, Int, Int) -> Unit
get() = { _, item, _, _, _ ->
    if (item is OcrPageSource) {
        // The root folder id and the clicked item's id, wrapped as a one-element array, start the
        // file-select fragment.
        val fragment = AppHelper.newFileSelectFragment(OcrServiceLocator.rootFolder().id, longArrayOf(item.id), true)
        fragment.jump(1)
    }
}
