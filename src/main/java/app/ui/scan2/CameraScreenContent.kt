/*
 * Builds the scanner camera screen as a set of sibling children, each tagged with a layoutId so an
 * enclosing constraint layout can place it by name. The class carries the screen's shared states
 * as fields and reads them along with ScanPageState inside invoke, showing or hiding overlays by
 * flag. Callbacks are small handler objects, mostly remembered against the states they touch so
 * that recomposition reuses them. Layout callbacks write the preview's size and position and the
 * thumbnail strip's root position into shared states, and those states are handed to the per-id
 * snapshot animation. Any read state that changes makes invoke run again.
 */
package app.ui.scan2

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.layoutId
import app.compose.DensityAwareScope
import app.compose2.AppCompositionLocals
import app.compose2.CameraX
import app.compose2.CenteredTabRow
import app.compose2.ComposeHelpers
import app.compose2.bitmapImage
import app.compose2.image
import app.util3.ClickableKt2
import app.util3.appClickable
import com.norvetor.scanner.R
import java.util.UUID
import app.compose.SnapshotStateSet
import kotlinx.coroutines.CoroutineScope
import app.compose2.TouchFilters
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.layout.positionInRoot
import app.shared.FloatStateSetter
import androidx.compose.ui.unit.IntSize

/**
 * Every field is a reference supplied by the caller, so a write made here, such as to activeTab or
 * previewWidth, is seen by every other holder of that same state object. Here previewWidth
 * receives the preview's full IntSize and previewHeight its position as an Offset.
 */
internal class CameraScreenContent(
    val cameraState: ScanPageState,
    val previewWidth: MutableState<IntSize>,
    val previewHeight: MutableState<Offset>,
    val showTopMenu: MutableState<Boolean>,
    val showMenuDivider: MutableState<Boolean>,
    val menuOpen: MutableState<Boolean>,
    val sliderValue: MutableFloatState,
    val cameraStateKey: ScanPageState,
    val thumbList: MutableState<Offset>,
    val activeTab: MutableState<String>,
    val captureCallback: CoroutineScope,
    val distanceHeight: MutableState<Dp>,
    val hdTipsShown: MutableState<Boolean>
) {
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke() {
        // The camera config is read once per composition and handed unchanged to CameraX.
        val cfg = cameraState.cameraConfig
        // Base camera preview layer
        CameraX(
            Modifier.layoutId("cameraX").onGloballyPositioned(
                remember(previewWidth, previewHeight) {
                    { coordinates: LayoutCoordinates ->
                        previewWidth.value = coordinates.size
                        // The remember is keyed on both states, so the lambda is rebuilt only when
                        // different state objects arrive. positionInParent is relative to the
                        // layout parent, while the thumbnail callback below stores root
                        // coordinates instead.
                        previewHeight.value = coordinates.positionInParent()
                    }
                }
            ),
            cfg
        )

        // The edge overlay and its tip exist only while edgeDetectEnabled is true, so tip text
        // that is set while detection is off is never shown.
        if (cameraState.edgeDetectEnabled.value) {
            val edgeDetectResult = cameraState.edgeDetectResult
            ScanComposables.EdgeDetect(
                edgeDetectResult,
                Modifier.layoutId("edgeDetect")
                    .onSizeChanged(remember(cameraState) { StateUpdater(cameraState, 0) })
            )

            // An empty tip string hides only the tip and leaves the edge overlay in place.
            if (cameraState.edgeDetectTips.value.isNotEmpty()) {
                Text(
                    text = cameraState.edgeDetectTips.value,
                    modifier = ComposeHelpers.roundedBackground(
                        radius = 8f,
                        modifier = Modifier.layoutId("edgeDetectTips"),
                        color = Color(0x66000000),
                    ).padding(horizontal = 20.dp, vertical = 8.dp),
                    color = Color.White,
                    fontSize = 14.sp
                )
            }
        }

        // This tip does not depend on edge detection. Its own empty string is what hides it.
        if (cameraState.measureOperationTips.value.isNotEmpty()) {
            Text(
                text = cameraState.measureOperationTips.value,
                modifier = ComposeHelpers.roundedBackground(
                    radius = 8f,
                    modifier = Modifier.layoutId("measureOperationTips"),
                    color = Color(0x66000000),
                ).padding(horizontal = 20.dp, vertical = 8.dp),
                color = Color.White,
                fontSize = 14.sp
            )
        }

        // The pill is 30dp high with a 15dp radius, half its height, so both ends are fully round.
        // Because padding comes after appClickable in the chain, the tap area also covers the
        // padded space.
        if (cameraState.countTip.value.isNotEmpty()) {
            Box(modifier = Modifier.layoutId("countTips").height(30.dp).background(
                color = Color(0x99000000), shape = RoundedCornerShape(15.dp)
            ).appClickable(onClick = remember(cameraState) { ActionBarMenuUpdater(cameraState, 2) })
                .padding(horizontal = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(text = cameraState.countTip.value, color = Color.White, fontSize = 12.sp)
            }
        }

        // The guides are shown or hidden by guidesVisible alone. The same flag is also passed to
        // TopAction below.
        if (cameraState.guidesVisible.value) {
            ScanComposables.Guides(
                modifier = Modifier.layoutId("guides"),
            )
        }

        // The certificate outline gets the current page and the page count, and is composed only
        // in cert mode.
        if (cameraState.certMode.value) {
            val certPage = cameraState.certPage
            val certPageCount = cameraState.certPageCount
            ScanComposables.CertOutline(
                certPage,
                Modifier.layoutId("certOutline"),
                certPageCount
            )

            // With a page count of 1 or less, the return-to-last-page label is left out entirely.
            if (cameraState.certPageCount > 1) {
                Text(text = stringResource(R.string.return_last_page),
                    color = Color.White,
                    fontSize = 12.sp,
                    modifier = Modifier.layoutId("certBack")
                        .background(
                            color = Color(0x66000000), shape = RoundedCornerShape(8.dp)
                        ).appClickable(onClick = remember(cameraState) { ActionBarMenuUpdater(cameraState, 3) })
                        .padding(6.dp)
                )
            }
        }

        // Unlike the tips above, the toast is always composed and receives its visibility as a
        // flag. It shows whenever currentPath is non-empty.
        ScanComposables.FakeToast(
            text = cameraState.currentPath.value,
            modifier = Modifier.layoutId("fakeToast"),
            visible = cameraState.currentPath.value.isNotEmpty()
        )

        // These values are read into locals before the call. Reading each .value here subscribes
        // this composition to that state.
        val backOnPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
        val zoomActive = ZoomLevel.isActive(cameraState.uiState.value)
        // BackAction is not remembered, so a new instance is built on every recomposition.
        val onBack = BackAction(0, cameraState, backOnPressedDispatcherOwner, activeTab)
        val maxCount = cameraState.maxCount.intValue
        val isMenuOpen = menuOpen.value
        val topActionFlag = cameraState.topActionFlag
        val onTopActionClick = remember(cameraState) { ActionBarMenuUpdater(cameraState, 4) }
        // The three MenuStateToggle handlers take the same three states in rotated orders with
        // indices 2, 0 and 1. Each remember key list names the same states as its arguments.
        val onMenuClick = remember(showTopMenu, showMenuDivider, menuOpen) {
            MenuStateToggle(showTopMenu, showMenuDivider, menuOpen, 2)
        }
        val guidesVisible = cameraState.guidesVisible.value
        val onGuidesClick = remember(cameraState) { ActionBarMenuUpdater(cameraState, 5) }
        val isTopMenuShown = showTopMenu.value
        val onTopMenuClick = remember(menuOpen, showMenuDivider, showTopMenu) {
            MenuStateToggle(menuOpen, showMenuDivider, showTopMenu, 0)
        }
        val fromHome = cameraState.isFromHome
        val autoDetect = cameraState.isAutoDetect
        val onDividerClick = remember(showTopMenu, menuOpen, showMenuDivider) {
            MenuStateToggle(showTopMenu, menuOpen, showMenuDivider, 1)
        }
        // The setter is remembered per sliderValue. The float it holds is converted further down
        // into the menu's offset.
        val onSliderChange = remember(sliderValue) { FloatStateSetter(sliderValue, 18) }
        ScanComposables.TopAction(
            zoomActive,
            onBack,
            maxCount,
            isMenuOpen,
            topActionFlag,
            onTopActionClick,
            onMenuClick,
            guidesVisible,
            onGuidesClick,
            isTopMenuShown,
            onTopMenuClick,
            fromHome,
            autoDetect,
            onDividerClick,
            onSliderChange,
            Modifier.layoutId("topAction")
        )

        val density = LocalDensity.current
        val menuShown = menuOpen.value
        val menuMaxCount = cameraState.maxCount.intValue
        val topMenuShown = showTopMenu.value
        val outputSize = cameraState.outputSizeCode
        val dividerShown = showMenuDivider.value
        // The slider's float is passed through DensityAwareScope.toDp with the current density to
        // give the offset handed to TopActionMenu.
        val menuOffset = DensityAwareScope.toDp(density, sliderValue.floatValue)
        val menuModifier = Modifier.layoutId("topActionMenu")
        // The two CameraModeChangeHandler instances differ by index and target state (menuOpen
        // versus showTopMenu). Each is remembered on exactly the pair it captures.
        val onMenuCheckedChange = remember(menuOpen, cameraState) { CameraModeChangeHandler(0, cameraState, menuOpen) }
        val onTopMenuCheckedChange = remember(showTopMenu, cameraState) {
            CameraModeChangeHandler(1, cameraState, showTopMenu)
        }
        val onDividerChange = remember(showMenuDivider, cameraState) {
            CaptureStateHandler(0, cameraState, showMenuDivider)
        }
        ScanComposables.TopActionMenu(
            menuShown,
            menuMaxCount,
            onMenuCheckedChange,
            topMenuShown,
            outputSize,
            onTopMenuCheckedChange,
            dividerShown,
            menuOffset,
            onDividerChange,
            menuModifier
        )

        // The page toggle appears only when scanMode lacks flag 2 and pageToggleEnabled is true.
        // Its FunctionRefAdapter is rebuilt on every recomposition.
        if (!ClickableKt2.hasFlag(cameraState.scanMode, 2) && cameraState.pageToggleEnabled) {
            val pageToggled = cameraState.pageToggled
            ScanComposables.CaptureToggle(
                modifier = Modifier.layoutId("pageToggle"),
                selected = pageToggled,
                onToggle = FunctionRefAdapter(cameraState, 0)
            )
        }

        // topActionCheck is true only when the screen was opened from home with auto-detect on.
        // The torch state doubles as the button's progress input.
        val topActionCheck = cameraState.isFromHome && cameraState.isAutoDetect
        val progress = cameraState.torchOn.value
        // The tap path and the progress path each build their own CaptureAction with index 0. The
        // progress path builds a new one each time the ring reaches 1, for example after 1500 ms,
        // and a value such as 0.5 does nothing.
        ScanComposables.CaptureProgressButton(
            topActionCheck,
            progress,
            CaptureAction(captureCallback, cameraState, 0),
            Modifier.layoutId("btnCapture"),
            // Only a full ring (exactly 1) turns the torch off and takes the picture.
            onProgress = { if (it == 1f) { cameraState.torchOn.value = false; CaptureAction(captureCallback, cameraState, 0)() } },
            durationMs = 1500
        )

        // The gallery button is composed only when galleryEnabled is true. Its enabled flag
        // follows isFinished.
        if (cameraState.galleryEnabled) {
            val finished = cameraState.isFinished
            ScanComposables.GalleryButton(
                modifier = Modifier.layoutId("btnGallery"),
                enabled = finished,
                onClick = CaptureAction(captureCallback, cameraState, 1)
            )
        }

        // Scrims block all touches underneath them
        if (cameraState.scrimVisible) {
            // Both scrims share the same color and touch filter and differ only in layoutId, which
            // decides where each is placed.
            Box(
                modifier = Modifier.layoutId("scrim1").background(Color(0x80000000))
                    .pointerInteropFilter(onTouchEvent = TouchFilters.consumeAll)
            )

            Box(
                modifier = Modifier.layoutId("scrim2").background(Color(0x80000000))
                    .pointerInteropFilter(onTouchEvent = TouchFilters.consumeAll)
            )
        }

        // The effect restarts when cameraStateKey changes. Its SnapshotCollector block is
        // remembered per cameraState, so a restart reuses the same collector instance.
        LaunchedEffect(cameraStateKey, remember(cameraState) { SnapshotCollector(cameraState) })

        // While activeTab is empty, the real tab row is shown. Any non-empty text replaces it with
        // a bold label, as the distance branch below does by writing its label.
        if (activeTab.value.isEmpty()) {
            CenteredTabRow(Modifier.layoutId("tabs"), cameraState.modeSelector) {
                PageLabelList(cameraState)()
            }
        } else {
            Text(
                text = activeTab.value,
                modifier = Modifier.layoutId("fakeActiveTab"),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // The remembered set survives recomposition. observeSelection fills it and is launched
        // once with a Unit key, so it is not relaunched when cameraState changes.
        val deletedUids = remember { SnapshotStateSet<UUID>() }
        LaunchedEffect(Unit) {
            observeSelection(cameraState, deletedUids)
        }

        // When the set empties, this branch leaves composition and dismissedSnapshotIds is dropped
        // with it. The next non-empty period starts with a fresh set.
        if (deletedUids.isNotEmpty()) {
            val dismissedSnapshotIds = remember { SnapshotStateSet<UUID>() }
            LaunchedEffect(
                dismissedSnapshotIds,
                cameraState.showThumbs
            ) {
                // The coroutine body is entered by calling invokeSuspend directly, and the effect
                // restarts whenever showThumbs changes.
                SnapshotSetCleanupCoroutine(cameraState, dismissedSnapshotIds, deletedUids, null).invokeSuspend(Unit)
            }
            // One animated snapshot overlay per captured id
            for (uid in deletedUids) {
                // If previewImage is null, every id is skipped and no overlay is drawn. Otherwise
                // each id starts from the same current preview image.
                val bitmap = cameraState.previewImage ?: continue
                // key(uid) gives each id its own composition slot, so remembered states follow the
                // id when the set's iteration order changes.
                key(uid) {

                // The Animatable and the bitmap state are keyed on uid. The plain-remember states
                // below are also per id because they sit inside key(uid).
                val animatable = remember(uid) {
                    Animatable(0f)
                }
                val frames = remember(uid) {
                    mutableStateOf(
                        bitmap
                    )
                }
                // These Dp states start at 0 dp, so an overlay is invisible until the animation
                // writes real geometry.
                val offX = remember {
                    mutableStateOf(
                        0.dp
                    )
                }
                val offY = remember {
                    mutableStateOf(
                        0.dp
                    )
                }
                val w = remember {
                    mutableStateOf(
                        0.dp
                    )
                }
                val h = remember {
                    mutableStateOf(
                        0.dp
                    )
                }
                val outH = remember {
                    mutableStateOf(
                        0.dp
                    )
                }
                val elapsedMs = remember {
                    mutableStateOf(
                        0.dp
                    )
                }

                val locals = LocalDensity.current
                // The FadeInAnimation instance is the effect's block and receives every per-id
                // state. Whatever it writes to those states drives the image drawn below.
                LaunchedEffect(
                    uid,
                    FadeInAnimation(
                        animatable, cameraState, deletedUids, uid, dismissedSnapshotIds, locals, frames,
                        previewHeight, thumbList, offX, offY, previewWidth, w, h, outH, elapsedMs
                    )
                )

                // The image is drawn in a full-size box at offset (offX, offY) with size w by h.
                // elapsedMs sets the corner radius of both the clip and the white border, and outH
                // sets the border width.
                Box(modifier = Modifier.fillMaxSize()) {
                    bitmapImage(
                        frames.value,
                        Modifier.offset(
                            getOffsetX(offX), getOffsetY(offY)
                        ).size(
                            getWidth(w), getHeight(h)
                        ).clip(RoundedCornerShape(elapsedMs.value)).border(
                            getBorderWidth(outH), Color.White, RoundedCornerShape(elapsedMs.value)
                        ),
                        contentScale = ContentScale.FillBounds
                    )
                }
                }
            }
        }

        val thumbnails = cameraState.thumbnails.value
        val latestBitmap = cameraState.latestBitmap
        // The selection is copied to a list before counting.
        val thumbCount = cameraState.selectedImages.toList().size
        val showThumbs = cameraState.showThumbs
        val onThumbClick = remember(cameraState) { ClickActionLambda(cameraState, 0) }
        val thumbsModifier = Modifier.layoutId("imageThumbs")
        // On every layout pass the strip's top-left in root coordinates is stored in thumbList,
        // which the snapshot overlays also receive.
        val onThumbSelect = remember(thumbList) { { coordinates: LayoutCoordinates -> thumbList.value = coordinates.positionInRoot() } }
        ScanComposables.imageThumbs(
            thumbnails,
            thumbsModifier,
            latestBitmap,
            showThumbs,
            thumbCount,
            onThumbClick,
            onPositioned = onThumbSelect
        )

        // The button shows the ui state's step (1 close, 2 back to the certificate types, 3 the measure's last
        // step); its tap hands that step to the handler.
        val onStepClick = remember(cameraState, activeTab) { CaptureStateHandler(1, cameraState, activeTab) }
        // The Int step from the button is wrapped in ZoomLevel before it reaches the handler. The
        // wrapping lambda is remembered on the handler instance.
        ScanComposables.CloseButton(
            Modifier.layoutId("bottomLeftActions"),
            cameraState.uiState.value.value,
            remember(onStepClick) { { step: Int -> onStepClick(ZoomLevel(step)) } }
        )

        // Height controls appear only when heightAdjustable is true. They get the current height,
        // the step from heightStep and a handler remembered per cameraState.
        if (cameraState.heightAdjustable) {
            val cameraHeight = cameraState.cameraHeight
            val heightStep = cameraState.heightStep.intValue
            val onHeightChange = remember(cameraState) { ClickActionLambda(cameraState, 1) }
            ScanComposables.modifyHeight(
                Modifier.layoutId("modifyHeight"),
                cameraHeight,
                heightStep,
                onHeightChange
            )
        }

        // While distance measuring is on, the anchor icon is drawn and the tab row is replaced by
        // the distance label.
        if (cameraState.measuringDistance) {
            image(
                R.drawable.ic_dist_anchor,
                Modifier.layoutId("distCenter")
            )

            val distanceLabel = stringResource(R.string.measure_distance)
            // Keyed on the label text, so a changed string resource disposes the old effect and
            // writes the new label.
            DisposableEffect(distanceLabel) {
                activeTab.value = distanceLabel
                // The state is cleared only if it still holds this label. For example, if
                // something else sets activeTab to "X" first, "X" survives disposal.
                onDispose { if (activeTab.value == distanceLabel) activeTab.value = "" }
            }
        }

        // Each dialog fades in over 80 ms and out over 100 ms. CertDialogContent is constructed
        // and then invoked inside the animated scope.
        AnimatedVisibility(
            visible = cameraState.certDialogVisible.value,
            modifier = Modifier.layoutId("certDialog"),
            enter = fadeIn(tween(80)),
            exit = fadeOut(tween(100))
        ) {
            CertDialogContent(
                cameraState, activeTab
            )()
        }

        AnimatedVisibility(
            visible = cameraState.countDialogVisible.value,
            modifier = Modifier.layoutId("countDialog"),
            enter = fadeIn(tween(80)),
            exit = fadeOut(tween(100))
        ) {
            // CameraScreenVisibilityLambda is built with indices 0 to 3 for the count,
            // distance-height, distance-course and paper-erase panels respectively.
            with(CameraScreenVisibilityLambda(
                cameraState, 0
            )) { invoke() }
        }

        // Offsetting y by the negated distanceHeight lifts the panel. A value of 48dp moves it
        // 48dp up.
        AnimatedVisibility(
            visible = cameraState.distHeightVisible,
            modifier = Modifier.layoutId("distHeight").offset(y = -distanceHeight.value),
            enter = fadeIn(tween(80)),
            exit = fadeOut(tween(100))
        ) {
            with(CameraScreenVisibilityLambda(
                cameraState, 1
            )) { invoke() }
        }

        AnimatedVisibility(
            visible = cameraState.distCourseVisible,
            modifier = Modifier.layoutId("distCourse"),
            enter = fadeIn(tween(80)),
            exit = fadeOut(tween(100))
        ) {
            with(CameraScreenVisibilityLambda(
                cameraState, 2
            )) { invoke() }
        }

        AnimatedVisibility(
            visible = cameraState.paperEraseVisible.value,
            modifier = Modifier.layoutId("paperErase"),
            enter = fadeIn(tween(80)),
            exit = fadeOut(tween(100))
        ) {
            with(CameraScreenVisibilityLambda(
                cameraState, 3
            )) { invoke() }
        }

        AnimatedVisibility(
            visible = hdTipsShown.value,
            modifier = Modifier.layoutId("hdTipsDialog"),
            enter = fadeIn(tween(120)),
            exit = fadeOut(tween(120))
        ) {
            // A tap clears hdTipsShown, which starts the 120 ms fade-out.
            ScanComposables.HDTipsDialog(onClick = { hdTipsShown.value = false })
        }

        if (cameraState.processing.value) {
            // The null key never changes, so hideAfterDelay launches once on entering the
            // processing state. Leaving the state and entering it again launches it anew.
            LaunchedEffect(null) { cameraState.hideAfterDelay() }

            // The dimmed full-screen box consumes every touch for as long as processing stays
            // true.
            Box(
                modifier = Modifier.fillMaxSize()
                    .background(Color(0x66000000))
                    .pointerInteropFilter(onTouchEvent = TouchFilters.consumeAll)
            )
        }

        // (the keyboard observer: parked in CameraScreenContent.2.kt)
    }

    /**
     * Each helper returns its state's current value. Calling one during composition therefore
     * subscribes the caller to that state.
     */
    companion object {
        @JvmStatic
        fun getOffsetX(
            it: MutableState<Dp>
        ): Dp {
            return it.value
        }

        @JvmStatic
        fun getOffsetY(
            it: MutableState<Dp>
        ): Dp {
            return it.value
        }

        @JvmStatic
        fun getWidth(
            it: MutableState<Dp>
        ): Dp {
            return it.value
        }

        @JvmStatic
        fun getHeight(
            it: MutableState<Dp>
        ): Dp {
            return it.value
        }

        @JvmStatic
        fun getBorderWidth(
            it: MutableState<Dp>
        ): Dp {
            return it.value
        }
    }
}
