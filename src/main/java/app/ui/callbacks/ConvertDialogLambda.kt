/*
 * Handles two kinds of result for a conversion page as one callback, with the constructor's id
 * picking the branch. Both branches act only while ConvertTask.lastOutputName equals the
 * fragment's fragmentTag, so results meant for another conversion are dropped. With id 0, an empty
 * page list is handed to ConvertListUpdater on the IO dispatcher. Any other id takes a list of
 * page numbers and builds a progress sheet from ConvertPdfOffceDialogBinding that cannot be
 * cancelled. It stores the binding and sheet on the fragment and registers the sheet in
 * activityDialogs. The list goes to a ConvertShowListener, which is set on the sheet before show()
 * is called.
 */
package app.ui.callbacks

import androidx.core.util.TypedValueCompat
import android.view.LayoutInflater
import app.scan.databinding.ConvertPdfOffceDialogBinding
import app.ui.convert.ConvertFragment
import app.dialog.FeedAdSheet
import app.files.FileItemFactory
import app.system.DisplayInfoProvider
import app.convert.ConvertTask
import app.export.DebouncedClickListener
import app.export.activityDialogs
import app.export.dismissDialog
import app.ui.HoldDialogObserver
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import com.norvetor.scanner.R

/**
 * id is fixed at construction: 0 selects the single-value branch, and every other value selects
 * the page-list branch.
 */
class ConvertDialogLambda(
    val fragment: ConvertFragment,
    val id: Int
) : (Any?) -> Unit {

    override fun invoke(payload: Any?) {
        when (id) {
            0 -> {
                (payload as Number).toInt()
                if (ConvertTask.lastOutputName == fragment.fragmentTag) {
                    // Leaving the page choice is an empty choice: the task releases the document
                    // and says that no page was chosen.
                    GlobalScope.launch(Dispatchers.IO, block = ConvertListUpdater(fragment, ArrayList()))
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = payload as ArrayList<Int>
                if (ConvertTask.lastOutputName == fragment.fragmentTag) {
                    // An empty page list leaves everything untouched: no sheet is built, given a
                    // listener or shown.
                    if (list.size != 0) {
                        val activity = fragment.activity
                        if (activity != null) {
                            // dismissDialog(activity) runs before the new sheet is built and then
                            // registered under the same activity key.
                            dismissDialog(activity)
                            val inflater = LayoutInflater.from(activity)
                            val binding = ConvertPdfOffceDialogBinding.inflate(inflater)
                            val behavior = FeedAdSheet(activity)
                            behavior.loadFeedAd("1002-2-13")
                            behavior.setContentView(binding.root)
                            val sheet = behavior.sheet
                            // Touches outside the sheet, the back key and general cancel are all
                            // disabled, so only the sheet's own buttons remain to act on it.
                            sheet.outsideCancelable = false
                            sheet.backCancelable = false
                            sheet.setCancelable(false)
                            // The fragment keeps the binding and the sheet, and the show step
                            // below reads the sheet back from fragment.bottomSheet.
                            fragment.offceBinding = binding
                            fragment.bottomSheet = sheet
                            // Only the first two radii are 24 dp and the last two stay 0. dpToPx
                            // multiplies by the display density, so 24 dp at density 2.75 gives 66
                            // px.
                            val radii = FloatArray(4)
                            radii[0] = TypedValueCompat.dpToPx(24.0f, DisplayInfoProvider.instance.metrics())
                            radii[1] = TypedValueCompat.dpToPx(24.0f, DisplayInfoProvider.instance.metrics())
                            radii[2] = 0.0f
                            radii[3] = 0.0f
                            val bg = FileItemFactory.roundedBackgroundRadii(
                                fragment.colorOf(R.color.convertFileDialogBg),
                                radii
                            )
                            binding.contentLayout.background = bg
                            val fragTask = fragment.convertTask
                            val mainTitle = fragTask.getTitleText()
                            binding.titleText.text = mainTitle
                            val fragTask1 = fragment.convertTask
                            // The source and result rows both show getOutputName(), and the two
                            // icons below both use getIconRes().
                            val titleSingle = fragTask1.getOutputName()
                            binding.sourceName.text = titleSingle
                            val fragTask2 = fragment.convertTask
                            val titleMulti = fragTask2.getOutputName()
                            binding.resultName.text = titleMulti
                            val fragTask3 = fragment.convertTask
                            val iconSingleRes = fragTask3.getIconRes()
                            binding.sourceIcon.setImageResource(iconSingleRes)
                            val fragTask4 = fragment.convertTask
                            val iconMultiRes = fragTask4.getIconRes()
                            binding.resultIcon.setImageResource(iconMultiRes)
                            val regularRadius =
                                TypedValueCompat.dpToPx(8.0f, DisplayInfoProvider.instance.metrics())
                            // Each of the three views gets its own roundedBackground call, with
                            // the same opaque white colour and an 8 dp radius.
                            val singleCardBg = FileItemFactory.roundedBackground(
                                0xFFFFFFFF.toInt(),
                                0,
                                0,
                                regularRadius
                            )
                            binding.sourceLayout.background = singleCardBg
                            val multiCardBg = FileItemFactory.roundedBackground(
                                0xFFFFFFFF.toInt(),
                                0,
                                0,
                                regularRadius
                            )
                            binding.cancelButton.background = multiCardBg
                            val threeCardBg = FileItemFactory.roundedBackground(
                                0xFFFFFFFF.toInt(),
                                0,
                                0,
                                regularRadius
                            )
                            binding.openButton.background = threeCardBg
                            // The sheet opens at 0% with the source row and progress visible. 0 is
                            // View.VISIBLE and 8 is View.GONE. Only the cancel button shows.
                            ConvertFragment.resetProgressView(binding)
                            binding.sourceIcon.visibility = 0
                            binding.sourceName.visibility = 0
                            binding.successLayout.visibility = 8
                            binding.failLayout.visibility = 8
                            binding.resultName.visibility = 8
                            binding.tipText.visibility = 8
                            binding.retryButton.visibility = 8
                            binding.cancelButton.visibility = 0
                            binding.backgroundButton.visibility = 8
                            // Each button gets its own LongRef, so click timing is not shared
                            // between the close, cancel and open buttons.
                            val closeVal = Ref.LongRef()
                            binding.closeButton.setOnClickListener(
                                DebouncedClickListener(closeVal, binding.closeButton, sheet, 6)
                            )
                            val multiCardClick = Ref.LongRef()
                            binding.cancelButton.setOnClickListener(
                                ConvertClickListener(2, binding.cancelButton, fragment, sheet, multiCardClick)
                            )
                            val threeCardClick = Ref.LongRef()
                            binding.openButton.setOnClickListener(
                                DebouncedClickListener(threeCardClick, binding.openButton, sheet, 7)
                            )
                            val map = activityDialogs
                            map.put(activity, sheet)
                            activity.lifecycle.addObserver(HoldDialogObserver(activity))
                        }
                        // This also runs when activity was null. In that case no new sheet was
                        // built, and a sheet still stored on the fragment from an earlier call
                        // receives this list and is shown.
                        val sheetInstance = fragment.bottomSheet
                        if (sheetInstance != null) {
                            // The listener is set before show() so that it is in place when the
                            // sheet appears.
                            val onShowListener = ConvertShowListener(fragment, list)
                            sheetInstance.setOnShowListener(onShowListener)
                        }
                        val sheetToShow = fragment.bottomSheet
                        if (sheetToShow != null) {
                            sheetToShow.show()
                        }
                    }
                }
            }
        }
    }
}
