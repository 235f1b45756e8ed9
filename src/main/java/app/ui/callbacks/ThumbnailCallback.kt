/*
 * Receives a rendered page bitmap and routes it by classId. For 0, the three captured values are
 * the adapter and two thumbnail states: the bitmap goes into the target state and the adapter is
 * notified on the main thread, unless the adapter is destroyed or the first state is inactive. Any
 * other id reads them as a folder, a file-name prefix and an index reference, and writes the
 * bitmap as a JPEG.
 */
package app.ui.callbacks

import android.graphics.Bitmap
import app.convert2.ThumbnailListener
import app.kotlin.PushUtils
import app.system.Log2
import app.ui.convert.ConvertSelectImageAdapter
import app.util3.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import model.ThumbnailState
import java.io.File
import kotlin.jvm.internal.Ref

// Receives a rendered page: classId 0 hands the bitmap to the image adapter,
// any other id saves it as a JPEG file named from the captured folder, prefix and index.
class ThumbnailCallback(
    val classId: Int,
    val first: Any,
    val second: Any,
    val third: Any,
) : ThumbnailListener {

    override suspend fun onThumbnail(bitmap: Bitmap?, page: Int) {
        when (classId) {
            0 -> {
                val adapter = first as ConvertSelectImageAdapter
                // If the adapter is destroyed or rendering returned null, no state is set and no
                // notification is sent.
                if (!adapter.destroyed && bitmap != null) {
                    if (!(second as ThumbnailState).active) {
                        // When the state is inactive, the bitmap is recycled instead of being
                        // stored.
                        bitmap.recycle()
                    } else {
                        (third as ThumbnailState).bitmap = bitmap
                        CoroutineLauncher.withContext(Dispatchers.Main, ConvertImageItemNotifier(adapter, page, null))
                    }
                }
            }
            else -> {
                if (bitmap != null) {
                    val dir = first as String
                    val namePrefix = second as String
                    val localRef = third as Ref.IntRef
                    // Path example: folder /a, prefix page_ and index 3 give /a/page_3.jpg. The
                    // index is read here but not advanced.
                    PushUtils.saveBitmap(
                        bitmap,
                        dir + File.separator + namePrefix + localRef.element + ".jpg", Bitmap.CompressFormat.JPEG
                    )
                    // The bitmap is recycled only after it has been saved, and it must not be used
                    // afterwards.
                    bitmap.recycle()
                } else {
                    // A null bitmap is logged with its page number under the renderThumb tag, and
                    // no file is written.
                    Log2.log(
                        "renderThumb",
                        "convert img fail p=" + page,
                        4
                    )
                }
            }
        }
    }
}
