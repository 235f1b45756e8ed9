/*
 * Packs several Compose interop callbacks into one function object, with kind choosing the job.
 * Kinds 0, 2, 6, 10 and any unlisted value build a view from a Context and store it in holder.
 * Kinds 1, 5, 7 and 11 clear holder. Kinds 3, 4, 8 and 9 forward a MotionEvent to the view held
 * there. A factory, release or touch instance only reaches the same view as another when both are
 * built over the same holder.
 */
package app.compose2

import android.content.Context
import android.view.MotionEvent

import androidx.camera.view.PreviewView
import androidx.compose.ui.node.Ref

import app.widget.CertPaperView
import app.widget.crop.CropImageView
import app.ui.view.BrushStrokeView
import app.ui.cert.CertProcComposables
import app.widget.count.CountContainerView
import app.crop.CropComposeKt
import app.doc.export.DocPageImagePager
import util.RefDelegates

/**
 * Several view-factory, release and touch-forwarding callbacks in one class; [kind] selects which one runs.
 */
class ComposeViewFactory(
    @JvmField val holder: Ref<Any>,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    /**
     * The expected argument type depends on kind, and a wrong type fails at the cast with
     * ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val previewView = PreviewView(arg as Context)
                holder.value = previewView
                return previewView
            }

            1 -> {
                holder.value = null
                return Unit
            }

            2 -> return createView(arg as Context)
            // This calls the more specific MotionEvent overload below rather than recursing, and
            // its result is always true.
            3 -> return invoke(arg as MotionEvent)

            4 -> return invoke(arg as MotionEvent)

            5 -> {
                RefDelegates.setValue(holder, DocPageImagePager.propertyRefs[0], null)
                return Unit
            }

            6 -> {
                val paperView = CertPaperView(arg as Context)
                RefDelegates.setValue(holder, CertProcComposables.viewProperties[0], paperView)
                return paperView
            }

            7 -> {
                // Holder is cleared only when the released view is the one still held, so a newer
                // view stored since then is kept.
                if (arg == CertProcComposables.viewOf(holder)) {
                    RefDelegates.setValue(holder, CertProcComposables.viewProperties[0], null)
                }
                return Unit
            }

            8 -> return invoke(arg as MotionEvent)

            9 -> return invoke(arg as MotionEvent)

            10 -> {
                val cropImageView = CropImageView(arg as Context, null)
                RefDelegates.setValue(holder, CropComposeKt.viewProperties[0], cropImageView)
                return cropImageView
            }

            11 -> {
                if (CropComposeKt.getView(holder) == arg) {
                    RefDelegates.setValue(holder, CropComposeKt.viewProperties[0], null)
                }
                return Unit
            }

            else -> return createView(arg as Context)
        }
    }

    /**
     * Stores the new BrushStrokeView in holder.value before returning it, so touch or release
     * callbacks over the same holder can find it.
     */
    fun createView(context: Context) : BrushStrokeView {
        return if (kind == 2) {
            BrushStrokeView(context).also {
                holder.value = it
            }
        } else {
            BrushStrokeView(context).also {
                holder.value = it
            }
        }
    }

    /**
     * Sends the event to the held view if there is one and skips it otherwise; true is returned
     * either way.
     */
    operator fun invoke(event: MotionEvent): Boolean {
        when (kind) {
            3 -> (holder.value as CountContainerView?)?.dispatchTouchEvent(event)
            4 -> DocPageImagePager.getView(holder)?.dispatchTouchEvent(event)
            8 -> (holder.value as CountContainerView?)?.dispatchTouchEvent(event)
            else -> CropComposeKt.getView(holder)?.dispatchTouchEvent(event)
        }
        return true
    }
}
