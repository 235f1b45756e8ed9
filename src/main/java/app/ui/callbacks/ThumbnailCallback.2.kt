package app.ui.callbacks

// The branch of ThumbnailCallback.onThumbnail (app/ui/callbacks) that names classes not built yet,
// unchanged. This file is a holding place on the not-yet-built list: the branch moves back into the
// `when (classId)` of ThumbnailCallback when ConvertSelectImageAdapter (with ThumbnailState and
// ThumbnailReadyTask) builds, and the file goes once empty.
// - 0: a page thumbnail for ConvertSelectImageAdapter (app.ui.convert), ThumbnailState (app.util)

import app.ui.convert.ConvertSelectImageAdapter
import app.util.ThumbnailState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

            0 -> {
                val adapter = first as ConvertSelectImageAdapter
                if (!adapter.destroyed && bitmap != null) {
                    // A bitmap for an inactive state is recycled because it is never stored.
                    if (!(second as ThumbnailState).active) {
                        bitmap.recycle()
                    } else {
                        (third as ThumbnailState).bitmap = bitmap
                        withContext(Dispatchers.Main, ThumbnailReadyTask(adapter, page))
                    }
                }
            }
