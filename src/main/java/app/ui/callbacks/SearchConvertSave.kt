/*
 * Writes the item's table into the fragment's task record, then calls altBarDrawBehind on Main
 * after the update returns.
 */
package app.ui.callbacks

import app.ui.convert.SearchConvertFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ConvertItem

suspend fun searchConvertSave(fragment: SearchConvertFragment, item: ConvertItem) {
    fragment.getTask().updateRecord(item.table)
    withContext(Dispatchers.Main) { fragment.altBarDrawBehind(Unit) }
}
