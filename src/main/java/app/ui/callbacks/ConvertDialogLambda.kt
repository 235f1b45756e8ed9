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
import export.activityDialogs
import export.dismissDialog
import kotlin.jvm.internal.Ref
import com.norvetor.scanner.R

/**
 * id 0 expects a Number payload. Any other id expects an ArrayList and builds the convert sheet.
 */
class ConvertDialogLambda(
    val fragment: ConvertFragment,
    val id: Int
) : (Any?) -> Unit {

    override fun invoke(payload: Any?) {
        when (id) {
            0 -> {
                (payload as Number).toInt()
                // Events whose lastOutputName does not match this fragment's argId are ignored.
                if (ConvertTask.lastOutputName == fragment.argId) {
                    m3.e.P(
                        q9.a1_2.a,
                        q9.n0_2.b,
                        0,
                        CountTopBarContent(fragment, null),
                        2
                    )
                }
            }

            else -> {
                val list = payload as ArrayList<*>
                if (ConvertTask.lastOutputName == fragment.argId) {
                    // An empty list shows no sheet.
                    if (list.size != 0) {
                        val activity = fragment.activity
                        if (activity != null) {
                            // Any dialog already shown for this activity is dismissed before the
                            // new sheet is built.
                            dismissDialog(activity)
                            val inflater = LayoutInflater.from(activity)
                            val binding = ConvertPdfOffceDialogBinding.inflate(inflater)
                            val behavior = FeedAdSheet(activity)
                            behavior.loadFeedAd("1002-2-13")
                            behavior.setContentView(binding.root)
                            val sheet = behavior.sheet
                            // The sheet cannot be closed by an outside touch, by back, or by
                            // cancel. Only its own buttons can close it.
                            sheet.outsideTouchEnabled = false
                            sheet.backEnabled = false
                            sheet.setCancelable(false)
                            fragment.binding = binding
                            fragment.bottomSheet = sheet
                            // The first two corners are rounded by 24 dp and the other two stay
                            // square.
                            val radii = FloatArray(4)
                            radii[0] = TypedValueCompat.dpToPx(24.0f, DisplayInfoProvider.instance.metrics())
                            radii[1] = TypedValueCompat.dpToPx(24.0f, DisplayInfoProvider.instance.metrics())
                            radii[2] = 0.0f
                            radii[3] = 0.0f
                            val bg = FileItemFactory.createRoundedBackground(
                                fragment.colorOf(R.color.convertFileDialogBg),
                                radii
                            )
                            binding.container.background = bg
                            val fragTask = fragment.task()
                            val mainTitle = fragTask.titleText
                            binding.titleMain.text = mainTitle
                            val fragTask1 = fragment.task()
                            val titleSingle = fragTask1.outputName
                            binding.singleTitle.text = titleSingle
                            val fragTask2 = fragment.task()
                            val titleMulti = fragTask2.outputName
                            binding.multiTitle.text = titleMulti
                            val fragTask3 = fragment.task()
                            val iconSingleRes = fragTask3.iconRes
                            binding.singleIcon.setImageResource(iconSingleRes)
                            val fragTask4 = fragment.task()
                            val iconMultiRes = fragTask4.iconRes
                            binding.multiIcon.setImageResource(iconMultiRes)
                            val regularRadius =
                                TypedValueCompat.dpToPx(8.0f, DisplayInfoProvider.instance.metrics())
                            val singleCardBg = FileItemFactory.createRoundedRectBackground(
                                0xFFFFFFFF.toInt(),
                                0,
                                0,
                                regularRadius
                            )
                            binding.singleCard.background = singleCardBg
                            val multiCardBg = FileItemFactory.createRoundedRectBackground(
                                0xFFFFFFFF.toInt(),
                                0,
                                0,
                                regularRadius
                            )
                            binding.multiCard.background = multiCardBg
                            val threeCardBg = FileItemFactory.createRoundedRectBackground(
                                0xFFFFFFFF.toInt(),
                                0,
                                0,
                                regularRadius
                            )
                            binding.threeCard.background = threeCardBg
                            // The sheet opens at 0% with the single row and progress visible. 0 is
                            // View.VISIBLE and 8 is View.GONE. multiCard stays visible while its
                            // title and icon are hidden.
                            binding.percentText.text = "0%"
                            binding.progressBar.progress = 0
                            binding.singleIcon.visibility = 0
                            binding.singleTitle.visibility = 0
                            binding.percentText.visibility = 0
                            binding.progressBar.visibility = 0
                            binding.divider2.visibility = 8
                            binding.multiIcon.visibility = 8
                            binding.divider3.visibility = 8
                            binding.multiTitle.visibility = 8
                            binding.title1.visibility = 8
                            binding.hiddenText1.visibility = 8
                            binding.threeCard.visibility = 8
                            binding.arrow2.visibility = 8
                            binding.multiCard.visibility = 0
                            binding.arrow4.visibility = 8
                            // Each button gets its own LongRef, so a click on one does not
                            // throttle another.
                            val closeVal = Ref.LongRef()
                            binding.title1.setOnClickListener(
                                DebouncedClickListener(closeVal, binding.title1, sheet, 6)
                            )
                            val multiCardClick = Ref.LongRef()
                            binding.multiCard.setOnClickListener(
                                ConvertClickListener(2, binding.multiCard, fragment, sheet, multiCardClick)
                            )
                            val threeCardClick = Ref.LongRef()
                            binding.threeCard.setOnClickListener(
                                DebouncedClickListener(threeCardClick, binding.threeCard, sheet, 7)
                            )
                            // The sheet is stored in activityDialogs, keyed by the activity.
                            val map = activityDialogs
                            map.put(activity, sheet)
                            androidx.fragment.app.i_2.v(activity, activity.lifecycle)
                        }
                        // This step runs even when activity was null, using whatever sheet the
                        // fragment already holds. With no sheet, nothing is shown.
                        val sheetInstance = fragment.bottomSheet
                        if (sheetInstance != null) {
                            // The listener is set before show() so that it receives this list when
                            // the sheet appears.
                            val onShowListener = CountEditTextChange(fragment, list)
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
