/*
 * Debounces clicks on an export option and turns a valid click into one export job. It compares
 * each click's time with a stored timestamp, dismisses the bottom sheet, then launches the job
 * chosen by actionType in the activity's coroutine scope. Each job gets the same fragment,
 * activity and map of image lists per folder.
 */
package app.export

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ui.doc2.ExportPdfsCoroutine
import app.ui.doc2.exportDocumentCoroutine
import app.ui.doc2.exportPicturesCoroutine
import app.ui.doc2.exportToGallery
import app.widget.dialog.BottomSheet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The last click time lives in a mutable Ref, so its value persists across clicks and is visible
 * to any other code holding the same Ref.
 */
class DoubleTapClickListener2(
    private val lastClickTime: Ref.LongRef,
    private val targetView: TextView,
    private val bottomSheet: BottomSheet,
    private val activity: FragmentActivity,
    private val fragment: Fragment,
    private val exportPathMap: ArrayMap<String, List<ExportImage>>,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        // elapsedRealtime is monotonic, so wall-clock changes cannot make the difference negative
        // or huge.
        val nowMillis = SystemClock.elapsedRealtime()
        val diff = nowMillis - lastClickTime.element
        // The timestamp is updated even for ignored clicks, so a burst of taps stays blocked until
        // a gap exceeds the timeout. With a 300 ms timeout, clicks at 1000 and 1200 give a diff of
        // 200, so the second click is ignored; a third click at 1400 is also ignored because it is
        // compared against 1200.
        lastClickTime.element = nowMillis
        // Ignore repeated clicks within the double-tap timeout
        if (diff > ViewConfiguration.getDoubleTapTimeout()) {
            targetView.let { textView ->
                bottomSheet.dismiss()
                // The job is tied to the activity's lifecycle, so it is cancelled if the activity
                // is destroyed. The sheet is dismissed before the job starts.
                activity.lifecycleScope.launch {
                    // The codes come in fours (gallery, PDF, pictures, long picture), one four per
                    // former copy of the jobs; all run the jobs of app.ui.doc2. Any actionType
                    // outside 0 to 22, including negative values, falls through to the long picture.
                    when (actionType) {
                        0 -> fragment.exportToGallery(activity, exportPathMap)
                        // The PDF job is a callable object invoked with the launching
                        // CoroutineScope as its receiver.
                        1 -> ExportPdfsCoroutine(exportPathMap, fragment).invoke(this)
                        2 -> exportPicturesCoroutine(fragment, exportPathMap)
                        3 -> exportDocumentCoroutine(fragment, activity, exportPathMap)
                        4 -> fragment.exportToGallery(activity, exportPathMap)
                        5 -> ExportPdfsCoroutine(exportPathMap, fragment).invoke(this)
                        6 -> exportPicturesCoroutine(fragment, exportPathMap)
                        7 -> exportDocumentCoroutine(fragment, activity, exportPathMap)
                        8 -> fragment.exportToGallery(activity, exportPathMap)
                        9 -> ExportPdfsCoroutine(exportPathMap, fragment).invoke(this)
                        10 -> exportPicturesCoroutine(fragment, exportPathMap)
                        11 -> exportDocumentCoroutine(fragment, activity, exportPathMap)
                        12 -> fragment.exportToGallery(activity, exportPathMap)
                        13 -> ExportPdfsCoroutine(exportPathMap, fragment).invoke(this)
                        14 -> exportPicturesCoroutine(fragment, exportPathMap)
                        15 -> exportDocumentCoroutine(fragment, activity, exportPathMap)
                        16 -> fragment.exportToGallery(activity, exportPathMap)
                        17 -> ExportPdfsCoroutine(exportPathMap, fragment).invoke(this)
                        18 -> exportPicturesCoroutine(fragment, exportPathMap)
                        19 -> exportDocumentCoroutine(fragment, activity, exportPathMap)
                        20 -> fragment.exportToGallery(activity, exportPathMap)
                        21 -> ExportPdfsCoroutine(exportPathMap, fragment).invoke(this)
                        22 -> exportPicturesCoroutine(fragment, exportPathMap)
                        else -> exportDocumentCoroutine(fragment, activity, exportPathMap)
                    }
                }
            }
        }
    }
}
