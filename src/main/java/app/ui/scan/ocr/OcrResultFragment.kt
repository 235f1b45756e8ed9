/*
 * Shows the recognised text of a set of scanned pages next to the page image, lets the user edit
 * it, and asks before leaving when any page's text has changed. onCreate resolves the page ids in
 * the arguments through the shared ScanDocument cache and seeds the view model's original and
 * edited text maps with the same text for each page. The view model's selectedCount holds the
 * shown page index, and its observer drives what is shown. Words struck on the image go through
 * applyEdits into the edited map. handleBackPress compares the two maps to decide between a save
 * prompt and closing.
 */
package app.ui.scan.ocr

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.camera.core.impl.c_2
import androidx.core.content.ContextCompat
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.ui.scan.ScanViewModel
import app.ui.scan2.ScreenLambda

import app.scan.databinding.OcrResultFragmentBinding
import app.ui.BaseFragment

import app.ui.helper.AppHelper

import com.norvetor.scanner.R

import app.update.AdRuleManager
import app.update.EventReporter
import app.update.DebouncedClickListener

import app.dialog.BottomSheetAlertDialog

import app.system.DisplayInfoProvider.displayInfo

import kotlin.jvm.internal.Ref
import l1.m_2

import app.util3.ClickableKt2.hasFlag
import app.utils.wordsToText
import app.util3.viewBinding

import androidx.lifecycle.Observer

import callbacks.OcrResultSpanWatcher
import callbacks.OcrToolClickListener
import ocrui.OcrClickListener
import ocrui.OcrResultCallback

import app.helper.scan.ScanDocument

import app.sdk.OcrWord

class OcrResultFragment : BaseFragment(R.layout.ocr_result_fragment) {

    val binding by viewBinding(OcrResultFragmentBinding::bind)
    val viewModel by viewModels<OcrResultViewModel>()
    val scanViewModel by activityViewModels<ScanViewModel>()
    var showAnimator: ValueAnimator? = null
    var hideAnimator: Animator? = null
    var isPreview = false
    @JvmField var startHandle: OcrWord? = null
    @JvmField var endHandle: OcrWord? = null
    @JvmField var startCursor: Pair<Int, Int>? = null
    @JvmField var endCursor: Pair<Int, Int>? = null
    var showTitle = false

    companion object {

        /**
         * Flag bits read in onCreate: bit 1 turns on preview mode and bit 4 clears showTitle.
         */
        const val ARG_FLAGS = "fs"

        // ps
        const val ARG_PAGES = "ps"

        // fi
        const val ARG_FILE_ID = "fi"

        // i
        const val ARG_INDEX = "i"

        // Zooms the image onto the word span at the cursor and highlights it briefly.
        fun highlightSpanAtCursor(fragment: OcrResultFragment, editText: EditText) {
            val text = editText.text
            if (text == null || text.length == 0) {
                return
            }
            // Looks one character before the cursor, so a caret just after a word's last letter
            // still finds that word. For example, selectionStart 5 reads the span over characters
            // 4..5, and a caret at 0 reads character 0.
            var position = editText.selectionStart - 1
            if (position < 0) {
                position = 0
            }
            // Only the first matching span is used when several overlap.
            val spans = editText.text.getSpans(position, position + 1, OcrWord::class.java)
            if (spans.isNotEmpty()) {
                val ocrImageView = fragment.binding.imagePreview
                val span = spans[0]
                val scaleView = ocrImageView.imageView
                // The word boxes are in the recognised image's pixels; the image view's source may
                // have another size.
                val sWidth = scaleView.sWidth.toFloat()
                val imageWidth = ocrImageView.ocrResult!!.imgWidth.toFloat()
                val scaleX = sWidth / imageWidth
                val sHeight = scaleView.sHeight.toFloat()
                val imageHeight = ocrImageView.ocrResult!!.imgHeight.toFloat()
                // Zooms so that the word fills the view's width.
                val fitScale = scaleView.width / (span.width * scaleX)
                // The target point is the span's centre in view coordinates: the midpoints of
                // its left..right and top..bottom, each multiplied by its axis scale.
                val point = PointF(
                    (span.left * 2 + span.width) * scaleX / 2.0f,
                    (span.top * 2 + span.height) * (sHeight / imageHeight) / 2.0f
                )
                // The zoom runs only once the image is ready, and a non-positive fitScale keeps
                // the current scale. The hover highlight below is set either way.
                if (scaleView.isReady) {
                    val targetScale = if (fitScale <= 0.0f) scaleView.scale else fitScale
                    scaleView.animateScaleAndCenter(
                        targetScale,
                        point
                    )
                        ?.start()
                }
                ocrImageView.hoverWord = span
                ocrImageView.overlay.invalidate()
                // Runs a task on the image view after 800 ms, so the highlight is brief.
                ocrImageView.postDelayed(c_2(ocrImageView, 17), 800L)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intArgument = intArgument(0, ARG_FLAGS)
        isPreview = hasFlag(intArgument, 1)
        showTitle = !hasFlag(intArgument, 4)

        // The page ids are kept in order, and ids with no entry in the cache are skipped silently.
        val ids = objectArgument("ps") as ArrayList<String>?
        var list: List<ScanDocument>? = null
        if (ids != null) {
            val result = ArrayList<ScanDocument>()
            val entries = ids.iterator()
            while (entries.hasNext()) {
                val uuid = entries.next()
                val scanDocument = ScanDocument.documentCache[uuid]
                if (scanDocument != null) {
                    result.add(scanDocument)
                }
            }
            list = result
        }
        // The screen needs at least one resolved page. With no ids, or none still cached, onCreate
        // throws at the end.
        if (list != null && list.isNotEmpty()) {
            val index = intArgument(0, "i")
            val fileId = longArgument("fi")
            viewModel.pages = list
            viewModel.sessionId = fileId
            // The start index is clamped to the last page. For example, index 5 with 3 pages shows
            // page 2.
            viewModel.selectedCount.value = index.coerceAtMost(list.lastIndex)
            val originalTexts = viewModel.originalTexts
            val editedTexts = viewModel.editedTexts
            // Both maps get the same text per page path, so nothing counts as edited until
            // applyEdits rewrites an entry. Pages without a recognition result get no entries.
            for (page in list) {
                val baseTextResult = page.scanState.ocr
                if (baseTextResult != null) {
                    val t = wordsToText(
                        baseTextResult.words,
                        baseTextResult.autoParagraph,
                        false
                    ).toString()
                    val key = page.path
                    editedTexts[key] = t
                    originalTexts[key] = t
                }
            }
            // Observed only after the maps are filled, so the first dispatch already finds each
            // page's text.
            viewModel.selectedCount.observe(
                this,
                Observer(OcrResultCallback(3, this)),
            )
            return
        }
        throw IllegalArgumentException("Failed requirement.")
    }

    override fun onDestroy() {
        // Clears the whole shared cache, not only the pages this screen read, unless the activity
        // is being recreated for a configuration change.
        if (activity?.isChangingConfigurations != true) {
            ScanDocument.documentCache.clear()
        }
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Exactly one title shows: either the separate title row or the action bar's own title.
        if (showTitle) {
            binding.actionBar.showTitle = false
            val linearTitle: View = binding.linearTitle
            linearTitle.visibility = View.VISIBLE
        } else {
            binding.actionBar.showTitle = true
            val linearTitle: View = binding.linearTitle
            linearTitle.visibility = View.GONE
        }
        val ocrResultFragmentBinding = binding
        ocrResultFragmentBinding.textLang.setOnClickListener(
            OcrToolClickListener(Ref.LongRef(), ocrResultFragmentBinding.textLang, this, 0),
        )
        ocrResultFragmentBinding.actionCopy.setOnClickListener(
            OcrToolClickListener(Ref.LongRef(), ocrResultFragmentBinding.actionCopy, this, 1),
        )
        ocrResultFragmentBinding.actionParagraph.setOnClickListener(
            OcrToolClickListener(Ref.LongRef(), ocrResultFragmentBinding.actionParagraph, this, 2),
        )
        ocrResultFragmentBinding.actionRecognize.setOnClickListener(
            OcrToolClickListener(Ref.LongRef(), ocrResultFragmentBinding.actionRecognize, this, 3),
        )
        ocrResultFragmentBinding.actionExport.setOnClickListener(
            OcrToolClickListener(Ref.LongRef(), ocrResultFragmentBinding.actionExport, this, 4),
        )
        ocrResultFragmentBinding.btnComplete.setOnClickListener(
            OcrToolClickListener(Ref.LongRef(), ocrResultFragmentBinding.btnComplete, this, 5),
        )
        ocrResultFragmentBinding.imagePagePrev.setOnClickListener(
            OcrToolClickListener(Ref.LongRef(), ocrResultFragmentBinding.imagePagePrev, this, 6),
        )
        ocrResultFragmentBinding.imagePageNext.setOnClickListener(
            OcrToolClickListener(Ref.LongRef(), ocrResultFragmentBinding.imagePageNext, this, 7),
        )
        ocrResultFragmentBinding.textRecognizeCheck.setOnClickListener(
            OcrToolClickListener(Ref.LongRef(), ocrResultFragmentBinding.textRecognizeCheck, this, 8),
        )
        // Sets the label before wiring the button so it matches the image's current selection.
        updateSelectAllLabel()
        ocrResultFragmentBinding.textSelect.setOnClickListener(
            OcrClickListener(Ref.LongRef(), ocrResultFragmentBinding.textSelect, this, 9),
        )
        val ocrImageView = ocrResultFragmentBinding.imagePreview
        // A word struck or restored on the image: the page's text and the select-all label follow.
        ocrImageView.onSelectWordsChanged = { applyEdits(); viewModel.resetCount() }
        ocrImageView.onRemoveWords = ScreenLambda.resetWords
        val editText = ocrResultFragmentBinding.editText
        editText.setOnClickListener(
            DebouncedClickListener(
                Ref.LongRef(),
                editText,
                editText,
                this,
                13
            )
        )
        editText.addTextChangedListener(OcrResultSpanWatcher(editText, this, editText, editText))

        val bannerView = ocrResultFragmentBinding.adBottom
        // The banner stays visible only when its slot is enabled. Otherwise it falls through to
        // GONE.
        if (AdRuleManager.isSlotAdEnabled("1002-2-2")) {
            bannerView.visibility = View.VISIBLE
            bannerView.slotId = "1002-2-2"
            bannerView.onEvent = EventReporter("1002-2-2", 5)
            val screenSize = displayInfo.screenSize()
            val value = screenSize.x
            // The height is a quarter of the screen width, rounded up. For example, width 1080
            // gives ceil(1080 × 150 / 600) = 270.
            bannerView.loadAd(
                value,
                kotlin.math.ceil((value.toFloat().times(150f)).div(600f)).toInt()
            )
            return
        }
        bannerView.visibility = View.GONE
    }

    override fun handleBackPress() {
        // With the keyboard open, back only hides it, and a second press goes on to the exit
        // logic.
        if (AppHelper.getKeyboardHeight(requireActivity().window) > 0) {
            AppHelper.hideKeyboard(binding.editText)
        } else {
            // Stops any running show or hide animation before a dialog opens or the screen closes.
            hideAnimator?.cancel()
            showAnimator?.cancel()
            // Preview mode always asks for confirmation, whether or not anything was edited.
            if (isPreview) {
                val context = requireContext()
                val alertSheet = BottomSheetAlertDialog(context)
                alertSheet.setTitle(m_2.s(R.string.hint))
                alertSheet.setMessage(m_2.s(R.string.ocrReturnHint))
                alertSheet.setPositiveButton(
                    null,
                    OcrResultCallback(0, this),
                )
                alertSheet.show()
                return
            }
            val model = viewModel
            // A page counts as edited when its two map entries differ. Pages without OCR have no
            // entry in either map, so both reads are null and count as equal.
            if (model.pages.any { page ->
                    model.originalTexts[page.path] != model.editedTexts[page.path]
                }) {
                val context2 = requireContext()
                val exitSheet = BottomSheetAlertDialog(context2)
                exitSheet.setTitle(m_2.s(R.string.hint))
                exitSheet.setMessage(m_2.s(R.string.ocr_exit_edit_msg))
                val dialogBottomSheetAlertBinding =
                    exitSheet.binding
                dialogBottomSheetAlertBinding.btnOk.setTextColor(
                    ContextCompat.getColor(context2, R.color.primary)
                )
                dialogBottomSheetAlertBinding.btnOk.background = ContextCompat.getDrawable(
                    context2,
                    R.drawable.ripple_btn_hint
                )
                exitSheet.setPositiveButton(
                    m_2.s(R.string.save),
                    OcrResultCallback(1, this),
                )
                val string = m_2.s(R.string.not_save)
                val onNotSave = OcrResultCallback(2, this)
                // An empty or null string leaves the dialog's default cancel label.
                if (!string.isNullOrEmpty()) {
                    dialogBottomSheetAlertBinding.btnCancel.text = string
                }
                exitSheet.onCancel = onNotSave
                exitSheet.show()
                return
            }

            // With nothing edited and not in preview, the screen closes without a prompt.
            close()
        }
    }

    /** The shown page's text rebuilt from its words (struck words left out) as its edited text. */
    fun applyEdits() {
        // The shown page is chosen by selectedCount, defaulting to 0. An index outside the list,
        // or a page without OCR, leaves the maps unchanged.
        val page = viewModel.pages.getOrNull(viewModel.selectedCount.value ?: 0) ?: return
        val ocr = page.scanState.ocr ?: return
        viewModel.editedTexts[page.path] = wordsToText(ocr.words, ocr.autoParagraph, false).toString()
        updateSelectAllLabel()
    }

    fun updateSelectAllLabel() {
        val binding1 = binding
        val label = binding1.textSelect
        // The label offers to cancel the selection when every word on the image is selected, and
        // to select all otherwise.
        if (binding1.imagePreview.isAllSelected()) {
            label.text = m_2.s(R.string.select_all_cancel)
        } else {
            label.text = m_2.s(R.string.select_all)
        }
    }
}
