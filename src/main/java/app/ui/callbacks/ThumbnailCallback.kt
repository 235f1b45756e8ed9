package app.ui.callbacks

import android.graphics.Bitmap
import app.convert2.ThumbnailListener
import app.kotlin.PushUtils
import app.system.Log2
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

    /**
     * The three values are cast by classId: an adapter and two ThumbnailState for 0, otherwise a
     * folder String, a prefix String and a Ref.IntRef.
     */
    override suspend fun onThumbnail(bitmap: Bitmap?, page: Int) {
        when (classId) {
            else -> {
                if (bitmap != null) {
                    val dir = first as String
                    val namePrefix = second as String
                    val localRef = third as Ref.IntRef
                    PushUtils.saveBitmap(
                        bitmap,
                        dir + File.separator + namePrefix + localRef.element + ".jpg", Bitmap.CompressFormat.JPEG
                    )
                    // Recycled only after the save call returns.
                    bitmap.recycle()
                } else {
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
