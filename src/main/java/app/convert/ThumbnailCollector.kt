/*
 * Collects thumbnails into lists and counters that the caller shares through Ref holders, and
 * reports how far rendering has gone to the task under code 301.
 */
package app.convert

import android.graphics.Bitmap
import app.convert2.ThumbnailListener
import app.system.Log2
import kotlin.jvm.internal.Ref

class ThumbnailCollector(
    private val bitmaps: Ref.ObjectRef<ArrayList<Bitmap>>,
    private val heightHolder: Ref.FloatRef,
    private val counter: Ref.IntRef,
    private val total: Int,
    private val progressSink: ConvertTask
) : ThumbnailListener {
    override suspend fun onThumbnail(bitmap: Bitmap?, index: Int) {
        if (bitmap != null) {
            // An RGB_565 mutable copy is kept and its height added to the running total; the
            // source bitmap is then recycled.
            val copy = bitmap.copy(Bitmap.Config.RGB_565, true)
            bitmaps.element.add(copy)
            heightHolder.element += copy.height
            bitmap.recycle()
        } else {
            Log2.log("renderThumb", "convert img fail p=$index", 4)
        }
        counter.element++
        val pct = ((counter.element.toFloat() / total) * 50f).toInt()
        progressSink.notifyProgress(301, pct.toString())
    }
}
