/*
 * Holds the Compose state of a camera scan page and drives its capture, gallery and hand-off flows
 * for seven scan modes numbered 0 to 6. A shot from acquireImage (through takePicture) or a pick
 * from pickGalleryImages (through pickImages and applyGalleryResult) ends in addImage. addImage
 * files the page into selectedImages by the current mode and crop mode and, once enough pages are
 * in, calls launchModeFragment to start that mode's processing page. Most actions return early
 * until fragmentState holds the hosting fragment, and the mode is read from modeSelector on every
 * call, so a switch through setMode changes how later shots are handled. Mode 5 goes to runMeasure
 * instead, a two-step flow kept in a lazily built DistanceMeasure.
 */
package app.ui.scan2

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.camera.view.CameraController
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntSize
import androidx.fragment.app.who
import app.ui.BaseComposeFragment
import app.ui.scan.ScanViewModel
import app.utils.SelectLimitTipsListener
import app.utils.OcrResultCallback
import app.utils.PictureStyleHolder
import app.utils.StorageUtils
import app.utils.BitmapLoader
import app.compose2.CameraPreviewState

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.norvetor.scanner.R
import com.umeng.analytics.MobclickAgent
import app.util3.ClickableKt2
import androidx.core.net.toUri
import app.scan.CountType
import app.system.DisplayInfo
import app.helper.scan.ScanDocument
import app.ui.helper.AppHelper
import app.ui.scan.ImgProcFragment
import app.ui.scan.ImgProcFragment2
import app.ui.scan.crop.ImgCropFragment
import app.ui.scan.ocr.OcrFragment
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import l1.m_2
import kotlinx.coroutines.channels.Channel
import app.export.FragmentTransitionManager
import app.util5.CommonUtils
import app.ui.scan.paper.PaperEraseFragment
import app.core.Result
import app.crop.model.CertType
import app.ui.scan.dist.ValmeLioFragment
import app.ui.scan.cert.CertProcFragment
import measure.DistanceMeasure
import app.context.AppContext
import app.cache.UserSettings
import app.export.Outcome
import app.crop.model.HdSize
import app.crop.model.ScanType
import app.scan.Quad

/**
 * flags is tested bit by bit with ClickableKt2.hasFlag: flag 1 returns shot uris to the caller,
 * flag 2 limits the modes to startMode, and flag 4 makes gallery picks single and sends each page
 * on at once; the other parameters only seed the initial state below.
 */
internal class ScanPageState(
    val flags: Int,
    val viewModel: ScanViewModel?,
    startMode: Int,
    maxCount: Int,
    sizeCode: Int,
    multiSelect: Boolean,
    autoDetect: Boolean,
) {

    companion object {
        /**
         * modeSelector's index points into this order, so reordering the list changes which mode
         * sits at each tab index.
         */
        private val defaultModes = listOf(
            ScanType(3), ScanType(0), ScanType(1), ScanType(2), ScanType(4), ScanType(5), ScanType(6),
        )

        /**
         * The init block drops any mode without an entry here from labels, so a mode added to
         * defaultModes needs a label here to get one.
         */
        val labelByMode = mapOf(
            ScanType(3) to m_2.s(R.string.excelRecognize),
            ScanType(0) to m_2.s(R.string.scanDoc),
            ScanType(1) to m_2.s(R.string.ocr),
            ScanType(2) to m_2.s(R.string.cert_scan),
            ScanType(4) to m_2.s(R.string.count_number),
            ScanType(5) to m_2.s(R.string.measure_distance),
            ScanType(6) to m_2.s(R.string.paper_erase),
        )
    }

    /**
     * Selected tab as an index into modes; currentMode reads it again on every call instead of
     * caching the mode.
     */
    val modeSelector: ModeSelectorState
    val labels: ArrayList<String>

    /**
     * Zoom ratio saved by toggleZoom(true) so it can be restored; -1 means nothing is saved.
     */
    var savedZoom = -1f
    var lastSaveTime = 0L
    var zoomTime = 0L
    var processingJob: Job? = null

    /**
     * Hosting fragment; while it is null, launchModeFragment, pickGalleryImages, runMeasure and
     * setMode return without doing anything.
     */
    val fragmentState = mutableStateOf<BaseComposeFragment?>(null)
    /**
     * With these flags only the start mode is offered.
     */
    val modes = if (ClickableKt2.hasFlag(flags, 2)) listOf(ScanType(startMode))
    else defaultModes
    val selectedModeIndex = mutableIntStateOf(-1)
    val cameraConfig: CameraPreviewState
    /**
     * Pages of the current session in arrival order; crop mode keeps several (at most one per
     * originUri), otherwise addImage keeps only the latest.
     */
    val selectedImages = mutableStateListOf<ScanDocument>()
    /**
     * Current gallery picks, passed back to the picker as its preselection so that a new pick
     * returns the full set; applyGalleryResult uses it to replace exactly those pages.
     */
    val pendingMedia = ArrayList<LocalMedia>()
    /**
     * runMeasure sets 3 when the second measure step begins and 1 when the measure restarts.
     */
    val uiState = mutableStateOf(ZoomLevel(0))

    /**
     * Read by the screen as galleryEnabled; resetSelection sets it false in mode 5, and addImage
     * sets it false for crop-mode shots in its fallback branch.
     */
    val ready = mutableStateOf(true)

    val finished = mutableStateOf(true)

    /** 拍摄或选图后的预览内容，可能是 Uri，也可能是缩放后的 Bitmap */
    val resultUri = mutableStateOf<Any?>(null)

    val resultBitmap = mutableStateOf<Bitmap?>(null)
    /**
     * True once cameraConfig holds a camera controller, which takePicture and toggleZoom also need
     * before they act.
     */
    val canCapture: State<Boolean>

    val maxCountState = mutableIntStateOf(maxCount)

    val multiSelectState = mutableStateOf(multiSelect)

    val outputSize = mutableStateOf(HdSize(sizeCode))

    val loading = mutableStateOf(false)

    val processing = mutableStateOf(false)

    /**
     * Default rendezvous channel: trySend delivers Clear and TakePicture only when a collector is
     * already waiting, otherwise the event is dropped without suspending.
     */
    val events = Channel<ScanAction>()

    val currentPath = mutableStateOf("")

    val cropMode = mutableStateOf(false)

    val torchOn = mutableStateOf(false)

    /**
     * True when the page opened on mode 0.
     */
    val fromHome = mutableStateOf(startMode == 0)
    val autoDetectState = mutableStateOf(autoDetect)

    val navigating = mutableStateOf(false)
    val hasSelection: State<Boolean>
    val caption = mutableStateOf("")
    val ocrResult = mutableStateOf<Quad?>(null)
    val viewSize = mutableStateOf(IntSize.Zero)

    /**
     * The DistanceMeasure is built on first access, so it does not exist until runMeasure or
     * distanceMeasure reads it.
     */
    val measureState = lazy { DistanceMeasure() }

    val label = mutableStateOf("")
    val measurePending = mutableStateOf(false)
    val distanceReady = mutableStateOf(false)
    val measureDone = mutableStateOf(false)

    val scanDone = mutableStateOf(false)
    val autoSave = mutableStateOf(false)
    val cropRatio = mutableFloatStateOf(0f)
    val capturePhase = mutableIntStateOf(0)
    val countPending = mutableStateOf(false)

    val zoomConfig = mutableStateOf(CountType(1))
    val labelByModeState = mutableStateOf("")

    val beautyEnabled = mutableStateOf(false)
    val previewReady = mutableStateOf(false)
    val limitState = mutableStateOf(CertType(1))
    /**
     * Side counter for mode 2 shots, starting at 1: addImage raises it to 2 after the first side
     * for limits 1, 2, 4 and 5, and updateZoomLevel steps it back or resets it to 1.
     */
    val zoomLevel = mutableIntStateOf(1)
    val captureReady = mutableStateOf(false)

    init {
        // The camera preview is built from the constructor's maxCount and the output size that
        // HdSize gives for sizeCode.
        cameraConfig = CameraPreviewState(maxCount, CameraController.OutputSize(HdSize.sizeFor(sizeCode)))

        // The camera's analysis frames go to the edge detection (FunctionRefAdapter kind 3).
        cameraConfig.onResult = FunctionRefAdapter(this, 3)
        // Starts on the start mode, or on the first mode if the start mode is not in the list.
        modeSelector = ModeSelectorState(
            modes.indexOf(ScanType(startMode)).takeIf { it >= 0 } ?: 0
        )
        // Labels follow the order of modes; a mode without a label is skipped, so the two lists
        // then differ in length.
        labels = ArrayList(modes.mapNotNull(labelByMode::get))

        canCapture = derivedStateOf {
            cameraConfig.cameraController != null
        }
        // Derived from the snapshot list, so it recomputes whenever a page is added or removed.
        hasSelection = derivedStateOf { selectedImages.isNotEmpty() }
    }

    val previewBitmap = mutableStateOf<Bitmap?>(null)
    var pendingResult: Quad? = null

    val previewImage: Bitmap?
        get() = previewBitmap.value

    val isAutoDetect: Boolean
        get() = autoDetectState.value

    val isFinished: Boolean
        get() = finished.value

    val currentZoomLevel: Int
        get() = zoomLevel.intValue

    /**
     * Numeric value of the chosen CertType; in mode 2, CertType.flagFor gives the minimum page
     * count and CertType.codeFor the count that launches processing.
     */
    val limit: Int
        get() = limitState.value.value

    val distanceMeasure: DistanceMeasure
        get() = measureState.value

    val fragment: BaseComposeFragment?
        get() = fragmentState.value

    val outputSizeCode: Int
        get() = outputSize.value.value

    val capturedBitmap: Bitmap?
        get() = resultBitmap.value

    val currentCropRatio: Float
        get() = cropRatio.floatValue

    val isFromHome: Boolean
        get() = fromHome.value

    val isLoading: Boolean
        get() = loading.value

    val isMeasurePending: Boolean
        get() = measurePending.value

    val isMeasureDone: Boolean
        get() = measureDone.value

    val isScanDone: Boolean
        get() = scanDone.value

    val isDistanceReady: Boolean
        get() = distanceReady.value

    val isReady: Boolean
        get() = ready.value

    val isCaptureEnabled: Boolean
        get() = canCapture.value

    val isAutoSave: Boolean
        get() = autoSave.value

    val isTorchOn: Boolean
        get() = torchOn.value

    /** 当前选中的扫描模式，索引越界时回退到模式 0 */
    val currentMode: Int
        get() = modes.getOrNull(modeSelector.index.toInt())?.value ?: ScanType(0).value

    /** 按当前扫描模式跳转到对应的处理页面 */
    fun launchModeFragment() {
        val fragment = this.fragment ?: return
        val mode = currentMode
        // Mode 2 waits for at least CertType.flagFor(limit) pages; for example, if that gives 2
        // and one page is in, the call returns with nothing sent.
        if (mode == 2 && selectedImages.size < CertType.flagFor(limit)) {
            return
        }

        events.trySend(ScanAction.Clear)

        // With these flags (flag 1: a retake), the shots' uris go back to the caller, and the view
        // model and per-mode pages are skipped.
        if (ClickableKt2.hasFlag(flags, 1)) {
            val previewPaths = ArrayList(selectedImages.map { it.originUri })
            CommonUtils.getDefault().runTransition(fragment, previewPaths)
        } else {
            val vm = viewModel ?: return

            // Acts only while this fragment is the last one in its parent's manager, so a repeat
            // call while a processing page is already on top does nothing.
            if (fragment.parentFragmentManager.fragments.lastOrNull() != fragment) {
                return
            }

            // Falls back to a fresh record for the current mode when the view model holds none.
            val record = vm.record ?: CountRecordParams(0, mode, FragmentTags.cameraTag, 0L, false, 0, 0, null, null, 1016)

            record.flag = isCropMode
            if (isFromHome) {
                isAutoDetect
            }

            // count carries the certificate type in mode 2 and total the count type in mode 4;
            // every other mode gets 0 in both.
            record.count = if (mode == 2) limit else 0
            record.total = if (mode == 4) zoomConfig.value.value else 0
            // initDocument runs before the pages are handed over; the loader gets its own copy of
            // the list and runs on the fragment's lifecycle scope, so it is cancelled with the
            // fragment.
            vm.initDocument(record)
            // each shot's page takes the mode (and certificate type) it was shot in
            fragment.lifecycleScope.launch { parallelLoadSuspend(this, ArrayList(selectedImages), record) }
            vm.setPages(selectedImages)

            // Mode 5 has no branch, so for it only the record and pages above are set up and no
            // page is started.
            when (mode) {
                0 -> {
                    CommonUtils.getDefault().start(ImgProcFragment.newInstance(0), 2,
                        emptyArray<String>().toList())
                }
                3 -> {
                    if (isCropMode) {
                        CommonUtils.getDefault().start(
                            ImgProcFragment2()
                                .also { it.setArguments(Bundle().apply { putInt("i", 0) }) },
                            2, emptyArray<String>().toList())
                    } else {
                        CommonUtils.getDefault().start(
                            ImgCropFragment.newInstance(m_2.s(R.string.recognizeRegion)),
                            2, emptyArray<String>().toList())
                        // The selection is cleared after the crop page starts, so a return to the
                        // camera begins with no pages.
                        clearSelection()
                    }
                }
                6 -> {
                    CommonUtils.getDefault().start(
                        PaperEraseFragment()
                            .also { it.arguments = Bundle().apply { putInt("i", 0) } },
                        2, emptyArray<String>().toList())
                }
                2 -> {
                    CommonUtils.getDefault().start(CertProcFragment(), 2,
                        emptyArray<String>().toList())
                }
                1 -> {
                    CommonUtils.getDefault().start(OcrFragment(), 2, emptyArray<String>().toList())
                    // In single-page OCR the selection is cleared after the page starts; crop mode
                    // keeps the pages.
                    if (!isCropMode) {
                        clearSelection()
                    }
                }
                4 -> {
                    CommonUtils.getDefault().start(
                        ImgCropFragment.newInstance(m_2.s(R.string.recognizeRegion)),
                        2, emptyArray<String>().toList())
                }
            }
        }
    }

    /**
     * 调用 PictureSelector 选择图片，统一处理限额与回显。
     */
    suspend fun pickGalleryImages() {
        val fragment = this.fragment ?: return
        val mode = currentMode
        // Modes 0 and 6 fall through to the plain pick at the end; every other mode is handled by
        // a branch before it, and mode 5 reaches none of them.
        val isCapture = mode == 0 || mode == 6
        if (!isCapture) {
            if (mode == 3 || mode == 1) {
                // Crop mode without flag 4 allows up to 99 images, with the current picks
                // preselected; otherwise the selection is cleared first and one image is picked.
                if (isCropMode && !ClickableKt2.hasFlag(flags, 4)) {
                    val result = pickImages(fragment, 99, 0, pendingMedia)
                    applyGalleryResult(result, autoEnterCrop = true)
                } else {
                    clearSelection()
                    val result = pickImages(fragment, 1, 0, pendingMedia)
                    applyGalleryResult(result, autoEnterCrop = true)
                }
                return
            }
            if (mode == 4) {
                clearSelection()
                // Mode 4 picks one image with no preselection and adds it directly, so
                // pendingMedia is not updated.
                val result = pickImages(fragment, 1, 0, emptyList())
                if (result.isNullOrEmpty()) return
                result.forEach { media ->
                    addImage(media.availablePath.toUri(), showResult = true, updateList = false)
                }
                return
            }
            if (mode == 2) {
                // For example, a type whose flagFor gives 2 and codeFor gives 2 makes the picker
                // require exactly two images.
                val minNum = CertType.flagFor(limit)
                val maxNum = CertType.codeFor(limit)
                val result = pickImages(fragment, maxNum, minNum, pendingMedia)
                applyGalleryResult(result, autoEnterCrop = false)
            }
            return
        }
        val isSingle = ClickableKt2.hasFlag(flags, 4)

        val maxNum = if (isSingle) 1 else 99
        // Single-pick mode keeps only the last earlier pick as preselection; clearSelection also
        // drops its page, which comes back only if the user keeps it in the new pick.
        if (isSingle) {
            val keep = pendingMedia.lastOrNull()
            clearSelection()
            keep?.let { pendingMedia.add(it) }
        }
        val result = pickImages(fragment, maxNum, 0, pendingMedia)
        applyGalleryResult(result, autoEnterCrop = false)
    }

    /**
     * Suspends until OcrResultCallback resumes the continuation with the picker's outcome; returns
     * the chosen list, or null when the Result is not a success.
     */
    private suspend fun pickImages(
        fragment: BaseComposeFragment,
        maxNum: Int,
        minNum: Int,
        selected: List<LocalMedia>,
    ): ArrayList<LocalMedia>? {
        val selector = PictureSelector.create(fragment)
        val tipsRef = Ref.ObjectRef<com.luck.picture.lib.dialog.RemindDialog?>()
        val result = suspendCoroutine<Result<ArrayList<LocalMedia>>> { cont ->
            selector.openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(PictureStyleHolder.getStyle())
                .setSelectLimitTipsListener(SelectLimitTipsListener(tipsRef))
                .setMaxSelectNum(maxNum)
                .setMinSelectNum(minNum)
                .setSelectionMode(if (maxNum == 1) SelectModeConfig.SINGLE else SelectModeConfig.MULTIPLE)
                .setSelectedData(selected)
                .isDisplayCamera(false)
                .setImageEngine(AppHelper())
                .forResult(OcrResultCallback(cont) as OnResultCallbackListener<LocalMedia>)
        }
        return (if (result.isSuccess) result.value else null) as ArrayList<LocalMedia>?
    }

    private fun applyGalleryResult(
        result: ArrayList<LocalMedia>?,
        autoEnterCrop: Boolean,
    ) {
        // A null result is treated as an empty pick.
        val selection = result ?: emptyList()
        // The pages of the previous picks are removed first because the picker returns the whole
        // selection; for example, pending [A, B] and a result [B, C] removes A and B, then adds B
        // and C.
        pendingMedia.forEach { removeSelectedUri(it.availablePath.toUri()) }
        pendingMedia.clear()
        pendingMedia.addAll(selection)
        // An empty pick still leaves the earlier picks' pages removed and pendingMedia empty.
        if (selection.isEmpty()) return
        // When autoEnterCrop is set, picking more than one image switches to crop mode so that all
        // of them are kept.
        if (autoEnterCrop && selection.size > 1) {
            setCropMode(true)
        }
        selection.forEach { media ->
            addImage(media.availablePath.toUri(), showResult = true, updateList = false)
        }
    }

    /**
     * 使用 CameraX 拍摄并回调结果；测距模式下转入测距流程。
     */
    suspend fun acquireImage() {
        val mode = currentMode
        // In mode 5 the shutter does not capture; it advances the measure steps.
        if (mode == 5) {
            runMeasure()
            return
        }
        if (mode != 0) {
            val result = takePicture() ?: return
            // The torch is switched off after a crop-mode shot in every mode other than 0.
            if (isCropMode) {
                torchOn.value = false
            }
            // showResult is false because takePicture has already put the preview into resultUri
            // for the flows that show one.
            addImage(result, false, false)
        } else {
            val result = takePicture() ?: return
            addImage(result, false, true)
        }
    }


    /**
     * Removes every page with this origin uri, then restores the initial capture state if no page
     * is left.
     */
    fun removeSelectedUri(uri: Uri) {
        selectedImages.removeAll { it.originUri == uri }
        resetSelection()
    }

    fun setUiState(i: Int) {
        uiState.value = ZoomLevel(i)
    }

    fun setCropMode(z: Boolean) {
        cropMode.value = z
    }

    fun setLoading(z: Boolean) {
        loading.value = z
    }

    fun setMeasureDone(z: Boolean) {
        measureDone.value = z
    }

    fun setReady(z: Boolean) {
        ready.value = z
    }

    /**
     * Each call advances DistanceMeasure's step: step 1 finishes and moves to step 2 with the
     * second tip, and step 2 finishes and waits for the result page's outcome; any other step only
     * sets processing and clears measureDone.
     */
    suspend fun runMeasure() {
        val fragment = this.fragment ?: return
        processing.value = true
        setMeasureDone(false)
        if (measureState.value.state.step == 1) {
            label.value = m_2.s(R.string.measureOperation2)
            measureState.value.finishStep()
            measureState.value.state.step = 2
            setUiState(3)
        } else if (measureState.value.state.step == 2) {
            measureState.value.finishStep()
            MobclickAgent.onEvent(AppContext.get(), "xd_scan_measure")
            // The stored user height, 0 if never set, is passed to the result page together with
            // the measured distance and height.
            val stature = UserSettings.settings.getFloat("usrHeight", 0f)
            val distance = measureState.value.distance
            val height = measureState.value.height
            val distFragment = ValmeLioFragment().also {
                it.arguments = Bundle().apply {
                    putFloat(ValmeLioFragment.ARG_STATURE, stature)
                    putFloat(ValmeLioFragment.ARG_DISTANCE, distance)
                    putFloat(ValmeLioFragment.ARG_HEIGHT, height)
                }
            }
            val navResult = FragmentTransitionManager.getDefault().awaitShowFragment(distFragment, 2) as Outcome
            // Outcome.NONE gives null, which matches no branch below.
            val result = (if (navResult != Outcome.NONE) navResult.value else null) as Int?
            when (result) {
                1 -> {
                }
                // Outcome 2 restarts the measure at step 1 with the first tip.
                2 -> {
                    label.value = m_2.s(R.string.measureOperation1)
                    setUiState(1)
                    measureState.value.state.step = 1
                }
                // Outcome 3 closes the camera page through the transition manager.
                3 -> {
                    val target = FragmentTransitionManager.getDefault()
                    target?.let { FragmentTransitionManager.closeFragment(it, fragment) }
                }
            }
        }
    }

    /**
     * Returns the saved file's uri, or null when there is no open controller, the temp file can't
     * be created or no bitmap is captured.
     */
    suspend fun takePicture(): Uri? {
        val cameraController = cameraConfig.cameraController ?: return null
        if (cameraController.isClosed) return null

        val file =
            StorageUtils.createTempImageFile(null) as File? ?: return null
        // Preview flows also send TakePicture before the shot.
        val showPreview = isCaptureFlow
        if (showPreview) events.trySend(ScanAction.TakePicture)
        val preview = cameraController.takePicture()
        // A scaled preview is kept for preview flows and for certificate types needing more than
        // one side.
        if (showPreview || (currentMode == 2 && CertType.codeFor(limit) > 1)) {
            resultUri.value = preview?.let {
                // The preview keeps the aspect ratio at screen width; for example, a 4000x3000
                // shot on a 1080-wide screen gives 1080 * 3000 / 4000 = 810 rows.
                val height = DisplayInfo.INSTANCE.screenSize().x.toFloat() * it.height / it.width
                Bitmap.createScaledBitmap(it, DisplayInfo.INSTANCE.screenSize().x, height.toInt(), false)
            }
        }
        val saved = preview?.let {
            // Only the temp file's parent directory and name are used: compressBitmap writes there
            // and returns the file or null.
            BitmapLoader.compressBitmap(bitmap = it, file = file.parentFile!!, dirName = file.name) as File?
        }
        return saved?.let(Uri::fromFile)
    }

    fun addImage(
        uri: Uri,
        showResult: Boolean,
        updateList: Boolean
    ) {
        // Empty uris and uris that ScanDocument can't read are ignored without changing any state.
        if (uri == Uri.EMPTY) return
        val doc = ScanDocument.fromUri(uri) ?: return
        doc.pushHistory()
        val mode = currentMode
        val images = selectedImages
        if (mode == 0 || mode == 6) {
            setCropMode(true)
        } else if (mode == 4) {
            setCropMode(false)
        } else if (mode == 2) {
            // For example, limit 1 on side 1 with an earlier page: that page is dropped so a fresh
            // first side begins; limits 3 and 7 keep the existing pages.
            if (currentZoomLevel == 1 && images.isNotEmpty() && limit != 3 && limit != 7) images.clear()
            setCropMode(true)
        }
        // Crop mode replaces a page with the same originUri instead of adding a duplicate; single
        // mode keeps only the new page.
        if (isCropMode) {
            images.removeAll { it.originUri == doc.originUri }
        } else {
            images.clear()
        }
        images.add(doc)
        when (currentMode) {
            0, 3, 1, 6 -> {
                if (showResult) resultUri.value = uri
                // These flags, or leaving crop mode, send the page on at once. Crop mode waits
                // for more pages.
                if (ClickableKt2.hasFlag(flags, 4) || !isCropMode) {
                    launchModeFragment()
                }
            }
            4 -> {
                setReady(true)
                finished.value = true
                if (images.isNotEmpty()) {
                    launchModeFragment()
                }
            }
            2 -> {
                setReady(true)
                finished.value = true
                if (showResult) resultUri.value = uri
                val certTag = CertType.codeFor(limit)
                // For example, if codeFor gives 2, the first side raises the side counter to 2 for
                // limits 1, 2, 4 and 5, and the second side launches processing.
                if (images.size >= certTag) {
                    launchModeFragment()
                } else if ((limit == 1 || limit == 2 || limit == 4 || limit == 5) && currentZoomLevel == 1) {
                    zoomLevel.intValue = currentZoomLevel + 1
                }
            }
            else -> {
                // Only mode 5 reaches this branch: crop mode holds the shot for preview, otherwise
                // processing starts at once.
                if (isCropMode) {
                    setReady(false)
                    resultUri.value = uri
                } else {
                    setReady(true)
                    launchModeFragment()
                }
            }
        }
    }

    /**
     * Expanding saves the current ratio and zooms to 1.5 clamped to the camera's range (a maximum
     * of 1.2 gives 1.2); collapsing restores the saved ratio once and then marks it as empty.
     */
    fun toggleZoom(expand: Boolean) {
        val controller = cameraConfig.cameraController ?: return
        val state = controller.zoomState.value ?: return
        if (expand) {
            savedZoom = state.zoomRatio
            controller.setZoomRatio(1.5f.coerceIn(state.minZoomRatio, state.maxZoomRatio))
        } else {
            if (savedZoom > 0) {
                controller.setZoomRatio(savedZoom)
                savedZoom = -1f
            }
        }
    }

    /**
     * Confirming resets to side 1; otherwise the counter goes back one side but never below 1.
     */
    fun updateZoomLevel(confirm: Boolean) {
        if (confirm) {
            zoomLevel.intValue = 1
        } else {
            if (currentZoomLevel > 1) zoomLevel.intValue = currentZoomLevel - 1
        }
    }

    /** The mode tab's click: the camera switches to the mode at [index] of its mode list. */
    fun setMode(index: Int) {
        val fragment = this.fragment ?: return
        // The target and current tab indices are handed to applyCameraMode on the fragment's
        // lifecycle scope.
        fragment.lifecycleScope.launch { applyCameraMode(this@ScanPageState, index, modeSelector.index.toInt(), fragment) }
    }

    /** 清空所有已选图片 */
    fun clearSelection() {
        selectedImages.clear()
        // pendingMedia is cleared too, so the next gallery pick opens with no preselection.
        pendingMedia.clear()
        resetSelection()
    }

    /** 没有已选图片时恢复拍摄界面的初始状态 */
    fun resetSelection() {
        // Runs only when no page is left: readiness is restored and both previews are cleared.
        if (selectedImages.isEmpty()) {
            setReady(true)
            finished.value = true
            resultUri.value = null
            resultBitmap.value = null
            val mode = currentMode
            // Mode 5 stays not ready and unfinished after a reset.
            if (mode == 5) {
                setReady(false)
                finished.value = false
            } else if (mode == 2) {
                // Mode 2 goes back to the first side.
                updateZoomLevel(true)
            }
        }
    }

    val isUiBusy: Boolean
        get() = processing.value

    /**
     * Modes that send TakePicture and keep a scaled preview when shooting: 0 and 6 always, 3 and 1
     * only in crop mode.
     */
    private val isCaptureFlow: Boolean
        get() {
            val mode = currentMode
            return mode == 0 || mode == 6 || ((mode == 3 || mode == 1) && isCropMode)
        }

    /**
     * Multi-page mode: pages collect in selectedImages instead of replacing each other.
     */
    val isCropMode: Boolean
        get() = cropMode.value

    // The camera screen's names (CameraScreenContent and its handlers) for the members above.
    val measureOperationTips get() = label
    val guidesVisible get() = multiSelectState
    val maxCount get() = maxCountState
    val autoDetect get() = autoDetectState
    val thumbnails get() = resultUri
    /**
     * Non-null only while resultUri holds the Bitmap set by takePicture; a Uri set by addImage
     * gives null.
     */
    val latestBitmap: Bitmap? get() = resultUri.value as? Bitmap
    /**
     * Thumbnails show whenever at least one page is selected.
     */
    val showThumbs: Boolean get() = hasSelection.value
    val galleryEnabled: Boolean get() = isReady

    /** The measure mode shows its distance info in the top bar. */
    val topActionFlag: Boolean get() = currentMode == 5

    // The camera screen's mode blocks and dialogs read these names; each stands for the member that the mode
    // switch (applyCameraMode) and the dialogs' handlers set.
    /** The count mode's tip: the chosen count type's name (the count dialog's OK, ImgProcAction kind 1). */
    val countTip get() = label
    /** The certificate outline shows once a type is chosen (the certificate dialog's make-it-now). */
    val certMode get() = captureReady
    val certPage: Int get() = limit
    /**
     * The side counter of the mode 2 flow, starting at 1.
     */
    val certPageCount: Int get() = currentZoomLevel
    /**
     * Gives the constructor's flag bits, not currentMode.
     */
    val scanMode: Int get() = flags
    /** Modes 3 and 1 offer the single/multi-page switch; multi-page is crop mode. */
    val pageToggleEnabled: Boolean get() = navigating.value
    val pageToggled: Boolean get() = isCropMode
    /** A mode dialog sets loading while it shows; the scrims then cover the top bar and the controls. */
    val scrimVisible: Boolean get() = isLoading
    val heightAdjustable: Boolean get() = isScanDone
    val cameraHeight: Float get() = currentCropRatio
    val heightStep get() = capturePhase
    val measuringDistance: Boolean get() = isMeasurePending
    val certDialogVisible get() = previewReady
    val countDialogVisible get() = autoSave
    val distHeightVisible: Boolean get() = isDistanceReady
    val distCourseVisible: Boolean get() = isMeasureDone
    val paperEraseVisible get() = beautyEnabled

    // The edge overlay's names (CameraScreenContent) for the edge detection's members: it runs while
    // hasSelection holds (FunctionRefAdapter kind 3, UpdateEdgeDetectStatus), its tip is the caption
    // and its quad the last result.
    val edgeDetectEnabled get() = hasSelection
    val edgeDetectTips get() = caption
    /**
     * The last quad stored in ocrResult, or null before any result.
     */
    val edgeDetectResult: Quad? get() = ocrResult.value
}
