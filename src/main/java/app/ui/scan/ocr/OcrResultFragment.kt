package app.ui.scan.ocr

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.camera.core.impl.c_2
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.fragment.app.who

import app.scan.databinding.OcrResultFragmentBinding
import app.ui.BaseFragment
import app.ui.scan.ScanViewModel

import appx.util.KeyboardUtils

import com.norvetor.scanner.R

import app.update.AdRuleManager
import ads.SlotEventHandler
import ads.ViewClickListener

import appres.getColorById
import appres.getDrawableById

import app.compose2.DispatchLambda

import dialog.AlertBottomSheet

import display.displayInfo

import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.m_2

import ktx.hasFlag
import ktx.toPlainText
import ktx.viewBinding

import app.ui.scan2.ScreenLambda

import nav.FragmentNavigator

import observers.ObserverAdapter

import ocrui.OcrClickListener
import ocrui.OcrResultCallback
import ocrui.OcrTextWatcher
import ocrui.SoftInputHandler

import app.helper.scan.ScanDocument

import app.sdk.OcrWord

import zoom.ZoomAnimation

class OcrResultFragment : BaseFragment(R.layout.ocr_result_fragment) {

    val binding by viewBinding(OcrResultFragmentBinding::bind)
    val viewModel by viewModels<OcrResultViewModel>()
    private val scanViewModel by activityViewModels<ScanViewModel>()
    var showAnimator: ValueAnimator? = null
    var hideAnimator: Animator? = null
    var isPreview = false
    var startHandle: OcrWord? = null
    var endHandle: OcrWord? = null
    var startCursor: t8.h_2? = null
    var endCursor: t8.h_2? = null
    var showTitle = false

    companion object {

        /**
         * Bit flags: 1 marks preview mode and 4 hides the title.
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
            // Looks at the character just before the cursor. With the cursor at 0 it uses the
            // first character, so a tap at the start still finds a span.
            var position = editText.selectionStart - 1
            if (position < 0) {
                position = 0
            }
            val spans = editText.text.getSpans(position, position + 1, OcrWord::class.java)
            if (spans.isNotEmpty()) {
                val ocrImageView = fragment.binding.ocrImageView
                // Where spans overlap, only the first one is zoomed and highlighted.
                val span = spans[0]
                val scaleView = ocrImageView.scaleImageView
                // The word boxes are in the recognised image's pixels; the image view's source may
                // have another size.
                val sWidth = scaleView.sWidth.toFloat()
                val imageWidth = ocrImageView.ocrResult.imgWidth.toFloat()
                val scaleX = sWidth / imageWidth
                val sHeight = scaleView.sHeight.toFloat()
                val imageHeight = ocrImageView.ocrResult.imgHeight.toFloat()
                // Zooms so that the word fills the view's width.
                val fitScale = scaleView.width / (span.width * scaleX)
                // The target point is the span's centre in view coordinates: the midpoints of
                // its left..right and top..bottom, each multiplied by its axis scale.
                val point = PointF(
                    (span.left * 2 + span.width) * scaleX / 2.0f,
                    (span.top * 2 + span.height) * (sHeight / imageHeight) / 2.0f
                )
                if (scaleView.isReady) {
                    // A non-positive fit scale keeps the current zoom and only moves to the point.
                    val targetScale = if (fitScale <= 0.0f) scaleView.scale else fitScale
                    ZoomAnimation(
                        scaleView,
                        targetScale,
                        point,
                        4
                    )
                        .start()
                }
                // The highlight is set even when the image is not ready to zoom.
                ocrImageView.highlightSpan = span
                ocrImageView.overlay.invalidate()
                // Runs a follow-up on the image view after 800 ms.
                ocrImageView.postDelayed(c_2(ocrImageView, 17), 800L)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intArgument = intArgument(0, ARG_FLAGS)
        isPreview = hasFlag(intArgument, 1)
        showTitle = !hasFlag(intArgument, 4)

        // IDs that are no longer in the shared cache are skipped, not treated as errors.
        val ids = objectArgument(this, "ps") as ArrayList<String>?
        var list: List<ScanDocument>? = null
        if (ids != null) {
            val result = ArrayList<ScanDocument>()
            val entries = ids.iterator()
            while (entries.hasNext()) {
                val uuid = entries.next()
                val scanDocument = ScanDocument.cache[uuid]
                if (scanDocument != null) {
                    result.add(scanDocument)
                }
            }
            list = result
        }
        // If no page resolves, this reaches the throw below, so the screen cannot open without at
        // least one cached page.
        if (list != null && list.isNotEmpty()) {
            val index = intArgument(0, "i")
            val fileId = longArgument(this, "fi")
            viewModel.pages = list
            viewModel.sessionId = fileId
            // Only the upper bound is clamped: an index past the end selects the last page.
            viewModel.selectedCount.value = index.coerceAtMost(list.lastIndex)
            val originalTexts = viewModel.originalTexts
            val editedTexts = viewModel.editedTexts
            for (page in list) {
                val baseTextResult = page.scanState.textResult
                if (baseTextResult != null) {
                    val t = toPlainText(
                        baseTextResult.blocks,
                        baseTextResult.joined,
                        false
                    ).toString()
                    val key = page.id
                    // Both maps start with the same text, so there are no unsaved changes at
                    // first. Pages without a text result get no entry in either map, and both
                    // lookups give null, which compares equal.
                    editedTexts[key] = t
                    originalTexts[key] = t
                }
            }
            // Registered only after pages and texts are filled, so the callback always sees
            // complete data.
            viewModel.selectedCount.observe(
                this,
                ObserverAdapter(OcrResultCallback(3, this), 22),
            )
            return
        }
        throw IllegalArgumentException("Failed requirement.")
    }

    override fun onDestroy() {
        // Clears the whole shared cache, not only the pages this screen read.
        ScanDocument.cache.clear()
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // 50 dp in pixels, the threshold handed to the soft-input handler.
        val m = TypedValueCompat.dpToPx(
            50f,
            displayInfo.metrics()
        ).toInt()
        val softInputHandler = SoftInputHandler(m, this)
        activity?.window?.let { window ->
            KeyboardUtils.registerSoftInputChangedListener(window, lifecycle, softInputHandler)
        }
        // When the custom title row is shown, the title bar's own title is hidden, and the
        // reverse.
        if (showTitle) {
            binding.titleBar.setShowTitle(false)
            val linearTitle: View = binding.linearTitle
            linearTitle.visibility = View.VISIBLE
        } else {
            binding.titleBar.setShowTitle(true)
            val linearTitle: View = binding.linearTitle
            linearTitle.visibility = View.GONE
        }
        val ocrResultFragmentBinding = binding
        ocrResultFragmentBinding.ivBack.setOnClickListener(
            OcrClickListener(Ref.ObjectRef<Any>(), ocrResultFragmentBinding.ivBack, this, 6),
        )
        ocrResultFragmentBinding.tvSave.setOnClickListener(
            OcrClickListener(Ref.ObjectRef<Any>(), ocrResultFragmentBinding.tvSave, this, 7),
        )
        ocrResultFragmentBinding.tvSelect.setOnClickListener(
            OcrClickListener(Ref.ObjectRef<Any>(), ocrResultFragmentBinding.tvSelect, this, 8),
        )
        updateSelectAllLabel()
        ocrResultFragmentBinding.tvSelectAll.setOnClickListener(
            OcrClickListener(Ref.ObjectRef<Any>(), ocrResultFragmentBinding.tvSelectAll, this, 9),
        )
        ocrResultFragmentBinding.tvCopy.setOnClickListener(
            OcrClickListener(Ref.ObjectRef<Any>(), ocrResultFragmentBinding.tvCopy, this, 0),
        )
        ocrResultFragmentBinding.btnShare.setOnClickListener(
            OcrClickListener(Ref.ObjectRef<Any>(), ocrResultFragmentBinding.btnShare, this, 1),
        )
        ocrResultFragmentBinding.btnExport.setOnClickListener(
            OcrClickListener(Ref.ObjectRef<Any>(), ocrResultFragmentBinding.btnExport, this, 2),
        )
        ocrResultFragmentBinding.btnTranslate.setOnClickListener(
            OcrClickListener(Ref.ObjectRef<Any>(), ocrResultFragmentBinding.btnTranslate, this, 3),
        )
        ocrResultFragmentBinding.btnCopyAll.setOnClickListener(
            OcrClickListener(Ref.ObjectRef<Any>(), ocrResultFragmentBinding.btnCopyAll, this, 4),
        )
        ocrResultFragmentBinding.btnEdit.setOnClickListener(
            OcrClickListener(Ref.ObjectRef<Any>(), ocrResultFragmentBinding.btnEdit, this, 5),
        )
        val ocrImageView = ocrResultFragmentBinding.ocrImageView
        ocrImageView.onSelectWordsChanged = DispatchLambda(this, 19)
        ocrImageView.onRemoveWords = ScreenLambda.ListFlagSetter
        val editText = ocrResultFragmentBinding.editText
        editText.setOnClickListener(
            ViewClickListener(
                Ref.ObjectRef<Any>(),
                editText,
                editText,
                this,
                13
            )
        )
        editText.addTextChangedListener(OcrTextWatcher(editText, this, editText, editText))

        val bannerView = ocrResultFragmentBinding.bannerView
        // The same slot id is used for the check, the view and the event handler. Keep all three
        // the same.
        if (AdRuleManager.isSlotAdEnabled("1002-2-2")) {
            bannerView.visibility = View.VISIBLE
            bannerView.slotId = "1002-2-2"
            bannerView.onEvent = SlotEventHandler("1002-2-2", 5)
            val screenSize = displayInfo.screenSize()
            val value = screenSize.x
            // Height is a quarter of the screen width, rounded up. For example, 1080 px wide gives
            // 1080 × 150 / 600 = 270.
            bannerView.loadAd(
                value,
                kotlin.math.ceil((value.toFloat().times(150f)).div(600f)).toInt()
            )
            // Returns early so the banner is not hidden below.
            return
        }
        bannerView.visibility = View.GONE
    }

    override fun handleBackPress() {
        // While the keyboard is open, back only closes it. Nothing else happens on that press.
        if (KeyboardUtils.getKeyboardHeight(requireActivity().window) > 0) {
            KeyboardUtils.hideKeyboard(binding.editText)
        } else {
            // Animations are stopped before any dialog or navigation.
            hideAnimator?.cancel()
            showAnimator?.cancel()
            // Preview always asks for confirmation, whether or not the text was edited.
            if (isPreview) {
                val context = requireContext()
                val alertSheet = AlertBottomSheet(context)
                alertSheet.setTitleText(m_2.s(R.string.hint))
                alertSheet.setMessageText(m_2.s(R.string.ocrReturnHint))
                alertSheet.setPositive(
                    null,
                    OcrResultCallback(0, this),
                )
                alertSheet.show()
                return
            }
            val model = viewModel
            // A page counts as changed when its edited text differs from its original text.
            if (model.pages.any { page ->
                    model.originalTexts[page.id] != model.editedTexts[page.id]
                }) {
                val context2 = requireContext()
                val exitSheet = AlertBottomSheet(context2)
                exitSheet.setTitleText(m_2.s(R.string.hint))
                exitSheet.setMessageText(m_2.s(R.string.ocr_exit_edit_msg))
                val dialogBottomSheetAlertBinding =
                    exitSheet.binding
                dialogBottomSheetAlertBinding.btnConfirm.setTextColor(
                    getColorById(R.color.primary)
                )
                dialogBottomSheetAlertBinding.btnConfirm.background = getDrawableById(
                    R.drawable.ripple_btn_hint
                )
                exitSheet.setPositive(
                    m_2.s(R.string.save),
                    OcrResultCallback(1, this),
                )
                val string = m_2.s(R.string.not_save)
                val onNotSave = OcrResultCallback(2, this)
                // The custom cancel label is applied only when the string is not empty. Otherwise
                // the sheet's own label stays.
                if (!string.isNullOrEmpty()) {
                    dialogBottomSheetAlertBinding.btnCancel.text = string
                }
                exitSheet.onNegativeClick = onNotSave
                exitSheet.show()
                return
            }

            // With no navigator found for this fragment, the press does nothing.
            FragmentNavigator.findByWho(this.who)?.pop(this)
        }
    }

    fun updateSelectAllLabel() {
        val binding1 = binding
        val label = binding1.tvSelectAll
        // The label shows the action a tap performs next, so it is the opposite of the current
        // state.
        if (binding1.ocrImageView.isAllSelected()) {
            label.text = m_2.s(R.string.select_all_cancel)
        } else {
            label.text = m_2.s(R.string.select_all)
        }
    }
}
