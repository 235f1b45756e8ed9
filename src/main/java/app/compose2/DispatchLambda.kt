/*
 * Runs one of many small, unrelated actions through a single function object, picked by kind and
 * applied to target. The actions include reading Compose state, building paints, launching
 * fragment coroutines, dismissing dialogs, creating an Interpreter and decoding a bitmap. Each
 * branch casts target to its own type, so a kind paired with the wrong target throws
 * ClassCastException. The decode branch peeks at the buffered source to read bounds and, if the
 * policy allows, EXIF data. It then chooses a config, a sample size and density scaling, decodes,
 * and redraws the bitmap when EXIF flips or rotates it.
 */
package app.compose2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.TextPaint
import androidx.collection.ArrayMap
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.core.util.TypedValueCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import app.ui.doc.page.DocPageCountFragment
import app.ui.doc.page.DocPageFragment
import app.ui.doc.tag.TagsAdapter
import app.ui.file.FileListFragment
import app.ui.file.FileMergeFragment
import app.ui.scan.ocr.OcrResultFragment
import app.utils.LimitedInputStream
import app.widget.dialog.BottomSheet
import base.Extensions
import coil.compose.AsyncImagePainter
import com.google.accompanist.drawablepainter.DrawablePainter
import common.AppContext
import common.logError
import decoding.BitmapDecoder
import decoding.ColorSpaceCompat
import decoding.DecodeOutcome
import decoding.DecodePaint
import decoding.EnumIndex
import decoding.ErrorCatchingSource
import decoding.ExifInfo
import decoding.ExifSupport
import decoding.ResourceSourceInfo
import dialogs.DialogHost
import dispatch.LooperDispatcher
import docpages.CurrentPageTask
import docpages.PageCountTask
import app.widget.doodle.PathStep
import app.widget.doodle.TextStep
import editor.EditorState
import editor.FilterState
import files.FileListState
import files.FileListTask
import folders.FolderRepository
import gallery.GalleryState
import kotlinx.coroutines.launch
import loading.LoadRequest
import app.data.http.HttpCacheProvider
import ocr.OcrHolder
import okhttp3.Cache
import okio.buffer
import org.tensorflow.lite.Interpreter
import app.painter.DrawablePainterCallback
import panels.PanelState
import preview.PreviewListState
import preview.PreviewState
import results.LoadResult
import app.ui.scan2.ScanState
import support.Sizes
import app.device.HandlerHolder
import units.Dimensions
import viewer.ViewerState
import java.io.File
import java.nio.ByteBuffer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

// Holds the bodies of several no-argument lambdas; kind selects which one runs.
class DispatchLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Lambda<Any?>(0), () -> Any? {
    /**
     * Kinds 0 through 28 each have a branch, and any other kind falls to the last branch, which
     * expects a DrawablePainter; branches with no value to return give Unit.
     */
    override fun invoke(): Any? = when (kind) {
        // The state's value must be a Number, so an Int value of 3 comes back as 3.0f.
        0 -> ((target as State<*>).value as Number).toFloat()
        1 -> {
            val provider = target as HttpCacheProvider
            // When cacheDir is null, no Cache is made and the branch returns null; otherwise the
            // cache sits in a subdirectory named provider.name, capped at maxSize.
            provider.cacheDir?.let { Cache(File(it, provider.name), provider.maxSize) }
        }

        4 -> {
            val state = target as LazyListState
            state.layoutInfo
        }

        3 -> {
            val holder = target as PageCountSource
            holder.pageCount().toInt()
        }

        // Kinds 8 and 11 share this branch, and the inner check picks which adapter's items are
        // returned.
        8, 11 -> {
            if (kind == 8) {
                (target as TagsAdapter).items
            } else {
                (target as FileMergeFragment).adapter.items
            }
        }

        5 -> {
            val holder = target as ViewerState
            holder.pages.size
        }

        13 -> {
            val holder = target as EditorState
            holder.pages.size
        }

        14 -> {
            val holder = target as FilterState
            holder.pages.size
        }

        15 -> {
            val holder = target as ScanState
            holder.pages.size
        }

        17 -> {
            val holder = target as PreviewState
            holder.pages.size
        }

        18 -> {
            val holder = target as PreviewListState
            holder.pages.size
        }

        20 -> {
            val holder = target as GalleryState
            holder.pages.size
        }

        23 -> Paint().apply {
            val action = target as PathStep
            strokeWidth = action.size
            color = action.color
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            isDither = true
            isAntiAlias = true
        }

        24 -> TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            val step = target as TextStep
            textSize = TypedValueCompat.spToPx(16f, AppContext.displayMetrics())
            color = step.color
        }

        6 -> {
            val fragment = target as DocPageCountFragment
            // The task runs in the fragment's lifecycleScope, so it is cancelled when that
            // lifecycle is destroyed.
            fragment.lifecycleScope.launch(block = PageCountTask(fragment, null))
            Unit
        }

        7 -> {
            val fragment = target as DocPageFragment
            val id = fragment.viewModel.document
            // Nothing is launched unless the document id is non-null and the pages result is a
            // success holding a list.
            if (id != null) {
                val result = fragment.viewModel.pages.value as LoadResult?
                val pageList = (if (result != null && LoadResult.isSuccess(result.value)) result.value else null) as List<*>?
                if (pageList != null) {
                    val currentPage = fragment.state.pagerState.currentPage
                    // The map is sized for the single entry put into it.
                    val map = ArrayMap<Any?, List<*>>(1)
                    // subList(currentPage, currentPage + 1) is a one-element view, for example
                    // index 2 alone when currentPage is 2, and currentPage must be below the list
                    // size.
                    map[id] = pageList.subList(currentPage, currentPage + 1)
                    fragment.lifecycleScope.launch(block = CurrentPageTask(map, fragment, null))
                }
            }
            Unit
        }

        25 -> {
            val holder = target as OcrHolder
            // modelLoader must be set; because the next lines clear it, a second call on the same
            // holder throws at this !!.
            val creator = holder.modelLoader!!
            val buffer = creator.invoke() as ByteBuffer
            holder.modelLoader = null
            // The thread count follows the device, so 8 available processors give 8 interpreter
            // threads.
            Interpreter(
                buffer,
                Interpreter.Options().setNumThreads(Runtime.getRuntime().availableProcessors())
            )
        }

        9 -> {
            // The current folder and its name are read before launch, so the task gets the values
            // as they are at this moment.
            val folder = FolderRepository.current()
            val name = folder.getName()
            val fragment = target as FileListFragment
            fragment.lifecycleScope.launch(block = FileListTask(fragment, name, folder, null))
            Unit
        }

        2 -> {
            val dialog = target as DialogHost
            // Any exception from dismiss is dropped without logging, unlike kind 22, which logs
            // it.
            runCatching {
                dialog.dialog.dismiss()
            }
            Unit
        }

        16 -> {
            val holder = target as PanelState
            holder.visible.value = false
            Unit
        }

        10 -> {
            val holder = target as FileListState
            holder.selectedIndex.value = -1
            Unit
        }

        12 -> {
            // The ref's element is read at call time, so a lambda stored after this object was
            // built still runs; a null element does nothing.
            val action = (target as Ref.ObjectRef<*>).element as (() -> Any?)?
            action?.invoke()
            Unit
        }

        21 -> {
            @Suppress("UNCHECKED_CAST")
            val continuation = target as Continuation<Unit>
            continuation.resume(Unit)
            Unit
        }

        19 -> {
            val fragment = target as OcrResultFragment
            // The edits are applied before reload is asked for.
            fragment.applyEdits()
            fragment.viewModel.reload()
            Unit
        }

        22 -> {
            try {
                (target as BottomSheet).dismissNow()
            } catch (t: Exception) {
                logError(throwable = t)
            }
            Unit
        }

        26 -> {
            val holder = target as HandlerHolder
            try {
                // await blocks the calling thread until the latch reaches zero; any exception,
                // such as an interrupt, is logged and rethrown as an IllegalStateException with no
                // message.
                holder.readyLatch.await()
                LooperDispatcher(holder.handler, holder.name, false)
            } catch (t: Exception) {
                logError(throwable = t)
                throw IllegalStateException()
            }
        }

        // The value must be a LoadRequest or the cast throws.
        27 -> (target as AsyncImagePainter).n.value as LoadRequest
        28 -> {
            val request = target as BitmapDecoder
            val options = BitmapFactory.Options()
            val fileLoader = request.source
            // The wrapper's stored exception is checked after each read through it, so an error is
            // thrown rather than a partial result being used.
            val tracker = ErrorCatchingSource(fileLoader.source())
            // peek reads ahead without consuming, which leaves the whole stream for the final
            // decode.
            val source = tracker.buffer()
            // Read only the bounds and mime type first.
            options.inJustDecodeBounds = true
            // A bounds-only pass returns no bitmap but fills outWidth, outHeight, outMimeType and
            // outConfig.
            BitmapFactory.decodeStream(source.peek().inputStream(), null, options)
            tracker.exception?.let { throw it }
            options.inJustDecodeBounds = false
            val mime = options.outMimeType
            // Policy index 0 never reads EXIF, 1 reads it only for mime types listed in
            // ExifSupport.mimeTypes, and 2 always reads it.
            val flip = when (EnumIndex.indexOf(request.exifPolicy)) {
                0 -> false
                1 -> mime != null && ExifSupport.mimeTypes.contains(mime)
                2 -> true
                else -> throw NoWhenBranchMatchedException()
            }
            val bounds = if (flip) {
                val base = source.peek().inputStream()
                val flipped = ExifInterface(LimitedInputStream(base, 1))
                ExifInfo(flipped.isFlipped, flipped.rotationDegrees)
            } else {
                ExifInfo.NONE
            }
            tracker.exception?.let { throw it }
            options.inMutable = false
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 26) {
                request.options.colorSpace?.let { colorSpace ->
                    ColorSpaceCompat.setColorSpace(options, colorSpace)
                }
            }
            options.inPremultiplied = request.options.premultiplied
            var config = request.options.config
            // sampleSize holds the EXIF rotation in degrees, not a sample size.
            val sampleSize = bounds.rotationDegrees
            val flipped = bounds.isFlipped
            // A flip or rotation is drawn through a software Canvas below, so a null or hardware
            // config becomes ARGB_8888.
            if ((flipped || sampleSize > 0) && (config == null || Extensions.isHardware(config))) {
                config = Bitmap.Config.ARGB_8888
            }
            // RGB_565 replaces ARGB_8888 only when it is allowed and the source is JPEG.
            if (request.options.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                config = Bitmap.Config.RGB_565
            }
            // On API 26 and later, an RGBA_F16 source stays F16 unless the chosen config is
            // HARDWARE.
            options.inPreferredConfig = if (sdkInt >= 26 &&
                options.outConfig == Bitmap.Config.RGBA_F16 &&
                config != Bitmap.Config.HARDWARE
            ) Bitmap.Config.RGBA_F16 else config

            val metadata = fileLoader.metadata()
            // A resource at original size is scaled by BitmapFactory from the resource density to
            // the screen's densityDpi, with no sampling.
            if (metadata is ResourceSourceInfo && Sizes.isOriginal(request.options.size)) {
                options.inSampleSize = 1
                options.inScaled = true
                options.inDensity = metadata.density
                options.inTargetDensity = request.options.context.resources.displayMetrics.densityDpi
            } else {
                val width = options.outWidth
                val height = options.outHeight

                // Unknown source dimensions turn off both sampling and scaling.
                if (width <= 0 || height <= 0) {
                    options.inSampleSize = 1
                    options.inScaled = false
                } else {
                    // For 90 or 270 degrees, width and height swap, so a 4000x3000 source is
                    // measured as 3000x4000 against the target.
                    val rotatedWidth = if (sampleSize == 90 || sampleSize == 270) height else width
                    val rotatedHeight = if (sampleSize == 90 || sampleSize == 270) width else height

                    val size = request.options.size
                    val scale = request.options.scale
                    val dstWidth = if (Sizes.isOriginal(size)) rotatedWidth else Dimensions.toPixels(size.width, scale)
                    val dstHeight = if (Sizes.isOriginal(size)) rotatedHeight else Dimensions.toPixels(size.height, scale)

                    // For example, 3000x4000 with a 1000x1000 target gives 3 and 4 by integer
                    // division, and highestOneBit gives 2 and 4; scale index 0 takes the minimum,
                    // 2, and index 1 takes the maximum, 4. coerceAtLeast(1) covers targets larger
                    // than the source, where the division gives 0.
                    val widthInSampleSize = rotatedWidth / dstWidth
                    val heightInSampleSize = rotatedHeight / dstHeight
                    val inSampleSize = when (EnumIndex.indexOf(scale)) {
                        0 -> Math.min(Integer.highestOneBit(widthInSampleSize), Integer.highestOneBit(heightInSampleSize))
                        1 -> Math.max(Integer.highestOneBit(widthInSampleSize), Integer.highestOneBit(heightInSampleSize))
                        else -> throw NoWhenBranchMatchedException()
                    }.coerceAtLeast(1)
                    options.inSampleSize = inSampleSize

                    // This is the scale left after sampling: with inSampleSize 2, 1000/(3000/2) ≈
                    // 0.667 and 1000/(4000/2) = 0.5, so index 0 keeps 0.667 and index 1 keeps 0.5.
                    val widthAfterSampleSize = dstWidth.toDouble() / (rotatedWidth.toDouble() / inSampleSize)
                    val heightAfterSampleSize = dstHeight.toDouble() / (rotatedHeight.toDouble() / inSampleSize)
                    var inScaledSize = when (EnumIndex.indexOf(scale)) {
                        0 -> Math.max(widthAfterSampleSize, heightAfterSampleSize)
                        1 -> Math.min(widthAfterSampleSize, heightAfterSampleSize)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // limitUpscale caps the factor at 1.0, so the image is never enlarged.
                    if (request.options.limitUpscale && inScaledSize > 1.0) {
                        inScaledSize = 1.0
                    }
                    options.inScaled = inScaledSize != 1.0
                    if (options.inScaled) {
                        if (inScaledSize > 1) {
                            // BitmapFactory scales by inTargetDensity/inDensity, and pinning one
                            // side to Integer.MAX_VALUE keeps the ratio precise; 0.5 gives
                            // inDensity MAX_VALUE and inTargetDensity MAX_VALUE*0.5, rounded.
                            options.inDensity = (Integer.MAX_VALUE / inScaledSize).roundToInt()
                            options.inTargetDensity = Integer.MAX_VALUE
                        } else {
                            options.inDensity = Integer.MAX_VALUE
                            options.inTargetDensity = (Integer.MAX_VALUE * inScaledSize).roundToInt()
                        }
                    }
                }
            }
            // use closes the buffered source once the final decode returns.
            val bitmap = source.use { BitmapFactory.decodeStream(it.inputStream(), null, options) }
            tracker.exception?.let { throw it }
            val result = (bitmap ?: throw IllegalStateException(
                "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
            ))
                .apply { density = request.options.context.resources.displayMetrics.densityDpi }
                .let { bitmap ->
                    // If the image is flipped or rotated, flip/rotate it.
                    if (flipped || sampleSize > 0) {
                        val matrix = Matrix()

                        // Apply flip.
                        val centerX = bitmap.width / 2f
                        // The flip and rotation pivot on the bitmap's center.
                        val centerY = bitmap.height / 2f
                        if (flipped) matrix.postScale(-1f, 1f, centerX, centerY)

                        // Apply rotation.
                        if (sampleSize > 0) matrix.postRotate(sampleSize.toFloat(), centerX, centerY)

                        // Update the rect to get the size of the flipped/rotated bitmap.
                        val updatedRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                        // mapRect gives the transformed bounds, whose left and top can be off zero
                        // after a rotation about the center; the translate below moves them back
                        // to the origin.
                        matrix.mapRect(updatedRect)

                        // Translate the matrix so the top-left corner is at 0,0.
                        if (updatedRect.left != 0f || updatedRect.top != 0f) {
                            matrix.postTranslate(-updatedRect.left, -updatedRect.top)
                        }

                        // Create a bitmap with the flipped/rotated dimensions.
                        val newBitmap = if (sampleSize == 90 || sampleSize == 270) {
                            Bitmap.createBitmap(
                                bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888
                            )
                        } else {
                            Bitmap.createBitmap(
                                bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888
                            )
                        }

                        // Draw the transformed bitmap into the new bitmap.
                        Canvas(newBitmap).drawBitmap(bitmap, matrix, DecodePaint.paint)

                        // Recycle the old bitmap.
                        bitmap.recycle()

                        newBitmap
                    } else {
                        bitmap
                    }
                }
            // The flag is true when the decoded size differs from the source, that is, when
            // sampled (inSampleSize > 1) or density-scaled.
            DecodeOutcome(
                BitmapDrawable(request.options.context.resources, result),
                options.inSampleSize > 1 || options.inScaled
            )
        }
        else -> {
            val painter = target as DrawablePainter
            DrawablePainterCallback(painter)
        }
    }
}
