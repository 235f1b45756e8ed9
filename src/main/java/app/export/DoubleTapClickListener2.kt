package app.export

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.actions.exportDocumentJob
import app.actions.exportFilesJob
import app.actions.exportFilesWithProgress
import app.actions.sharePdfFilesCoroutine
import app.jobs.exportDocumentTask
import app.jobs.exportDocumentTask2
import app.jobs.exportPagesTask
import app.jobs.exportPicturesTask
import app.jobs.exportTask
import app.jobs.galleryExportTask
import app.jobs.pdfExportTask
import app.jobs.saveImagesToGallery
import app.tasks.exportCoroutine
import app.tasks.exportDocumentCoroutine
import app.tasks.exportDocumentCoroutine2
import app.tasks.exportPdfJob
import app.tasks.exportPdfsCoroutine
import app.tasks.exportPicturesCoroutine
import app.tasks.exportToGalleryCoroutine
import app.tasks.exportToGalleryCoroutine2
import app.widget.dialog.BottomSheet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Debounces clicks and then runs the export variant chosen by actionType.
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
        // elapsedRealtime is monotonic, so wall-clock changes cannot upset the interval.
        val nowMillis = SystemClock.elapsedRealtime()
        val diff = nowMillis - lastClickTime.element
        // Stored before the check, so a suppressed click also restarts the window and steady rapid
        // tapping stays ignored. Listeners given the same Ref share one window.
        lastClickTime.element = nowMillis
        // Ignore repeated clicks within the double-tap timeout
        if (diff > ViewConfiguration.getDoubleTapTimeout()) {
            targetView.let { textView ->
                bottomSheet.dismiss()
                // The sheet is dismissed first, and the launched job is tied to the activity
                // lifecycle, so it is cancelled if the activity is destroyed.
                activity.lifecycleScope.launch {
                    // Any actionType outside 0 to 22, including negative values, falls through to
                    // exportDocumentJob.
                    when (actionType) {
                        0 -> exportFilesCoroutine(fragment, activity, exportPathMap)
                        1 -> exportPdfsJob(exportPathMap, fragment)
                        2 -> exportPicturesJob(exportPathMap, fragment)
                        3 -> exportWithProgressJob(fragment, activity, exportPathMap)
                        4 -> exportToGalleryCoroutine(fragment, activity, exportPathMap)
                        5 -> exportPdfsCoroutine(exportPathMap, fragment)
                        6 -> exportCoroutine(exportPathMap, fragment)
                        7 -> exportDocumentCoroutine(fragment, activity, exportPathMap)
                        8 -> exportToGalleryCoroutine2(fragment, activity, exportPathMap)
                        9 -> exportPdfJob(exportPathMap, fragment)
                        10 -> exportPicturesCoroutine(exportPathMap, fragment)
                        11 -> exportDocumentCoroutine2(fragment, activity, exportPathMap)
                        12 -> saveImagesToGallery(fragment, activity, exportPathMap)
                        13 -> exportPagesTask(exportPathMap, fragment)
                        14 -> exportTask(exportPathMap, fragment)
                        15 -> exportDocumentTask(fragment, activity, exportPathMap)
                        16 -> galleryExportTask(fragment, activity, exportPathMap)
                        17 -> pdfExportTask(exportPathMap, fragment)
                        18 -> exportPicturesTask(exportPathMap, fragment)
                        19 -> exportDocumentTask2(fragment, activity, exportPathMap)
                        20 -> exportFilesWithProgress(fragment, activity, exportPathMap)
                        21 -> sharePdfFilesCoroutine(exportPathMap, fragment)
                        22 -> exportFilesJob(exportPathMap, fragment)
                        else -> exportDocumentJob(fragment, activity, exportPathMap)
                    }
                }
            }
        }
    }
}
