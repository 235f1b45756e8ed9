// Holding file (not built): ScanComposables' members that need classes not built yet. Each goes back
// into object ScanComposables (ScanComposables.kt) where it stood, in this order, once its class builds.
package app.ui.scan2

// ---- TopActionMenu (needs app.ui.scan2.TopActionMenuContent/TopActionMenuCaptureContent, which need SelectionLambda to take the HD picker's (Int, Int) callback, util.click and CameraMode)
@Composable
fun TopActionMenu(
    showMenu: Boolean,
    menuIcon: Int,
    menuOnClick: (Int, Int) -> Unit,
    showCancel: Boolean,
    cancelIcon: Int,
    cancelOnClick: (Int, Int) -> Unit,
    showRetake: Boolean,
    retakeValue: Float,
    retakeOnClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The first two menus are never shown together.
    if (!showCancel) {
        AnimatedVisibility(
            visible = showMenu,
            enter = expandVertically(tween(120)),
            exit = shrinkVertically(tween(120)),
            modifier = modifier
        ) {
            TopActionMenu(menuIcon, menuOnClick)
        }
    }
    // Each of the first two menus is composed only while the other flag is false, so when both are
    // true neither appears. Flipping the other flag removes the menu outright, without its exit
    // animation.
    if (!showMenu) {
        AnimatedVisibility(
            visible = showCancel,
            enter = expandVertically(tween(120)),
            exit = shrinkVertically(tween(120)),
            modifier = modifier
        ) {
            TopActionMenuContent(cancelIcon, 0, cancelOnClick)(this)
        }
    }
    AnimatedVisibility(
        visible = showRetake,
        enter = expandVertically(tween(120)),
        exit = shrinkVertically(tween(120)),
        modifier = modifier
    ) {
        with(TopActionMenuCaptureContent(retakeValue, retakeOnClick)) { invoke() }
    }
}

// ---- CameraScreen (needs CameraScreenContent, whose CameraState is not yet joined onto ScanPageState)
@Composable
fun CameraScreen(pageState: ScanPageState) {
    // Runs on every recomposition, so pageState always holds the fragment of the current
    // composition.
    pageState.fragmentState.value = LocalComposeFragment.current
    // The coroutine scope is cancelled when CameraScreen leaves the composition.
    val scope = rememberCoroutineScope()
    // These states survive recomposition and are changed only through the setters passed to
    // CameraScreenContent.
    var showImageActions by remember { mutableStateOf(false) }
    var showSeekBar by remember { mutableStateOf(false) }
    var zoomInBtnVisible by remember { mutableStateOf(false) }
    var showCameraModeTip by remember { mutableStateOf(false) }
    var rangeProgress by remember { mutableFloatStateOf(0f) }
    var indicatorText by remember { mutableStateOf("") }
    var topBarHeight  by remember { mutableStateOf(0.dp) }
    var previewViewWidth by remember { mutableStateOf(IntSize.Zero) }
    var previewViewPosition by remember { mutableStateOf(Offset.Zero) }
    var exposureRangeViewPosition by remember { mutableStateOf(Offset.Zero) }

    // 定义一个 ConstraintSet 作为约束布局的约束集合
    val constraints = ConstraintSet {
        // 创建 ConstraintLayout 中需要的不同 UI 组件的引用
        val closeBtnRef = createRefFor("closeBtn")
        // Each id string must match the layoutId set on the composable it constrains.
        val modeBtnRef = createRefFor("modeBtn")
        val segmentCtrlBgPanelRef = createRefFor("segmentCtrlBgPanel")
        val fakeSegmentCtrlRef = createRefFor("segmentCtrl")
        val albumBtnRef = createRefFor("albumBtn")
        val takeBtnRef = createRefFor("takeBtn")
        val switchBtnRef = createRefFor("switchBtn")
        val mirrorModeBtnRef = createRefFor("mirrorModeBtn")
        val flashBtnRef = createRefFor("flashBtn")
        val focusModeSettingBtnRef = createRefFor("focusModeBtn")
        val exposureCompSettingBtnRef = createRefFor("exposureCompBtn")
        val captureTypeSettingRef = createRefFor("captureTypeBtn")
        val whiteBalanceSettingBtnRef = createRefFor("whiteBalanceBtn")
        val ratioSettingBtnRef = createRefFor("ratioBtn")
        val texSizeLabelRef = createRefFor("texSizeLabel")
        val sizeSettingBtnRef = createRefFor("sizeBtn")
        val cameraModeHintRef = createRefFor("cameraModeTip")
        val cameraArchLevelLabelRef = createRefFor("cameraArchLabel")
        val cameraStateLabelRef = createRefFor("cameraStateLabel")
        val previewLabelRef = createRefFor("previewLabel")

        // 关闭按钮的约束：顶部、开始位置与父布局相同
        constrain(closeBtnRef) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }

        // 模式按钮的约束：顶部、结束位置与父布局相同
        constrain(modeBtnRef) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
        }

        // 分段控制面板的约束：顶部在关闭按钮的底部下面，水平居中于父布局
        constrain(segmentCtrlBgPanelRef) {
            top.linkTo(closeBtnRef.bottom, margin = 5.dp)
            centerHorizontallyTo(parent)
        }

        // 伪分段控制按钮的约束：顶部、结束、开始位置与相关布局的相应位置对齐
        constrain(fakeSegmentCtrlRef) {
            // Tops are aligned with the close button, not the panel, which starts 5dp below the
            // close button.
            top.linkTo(closeBtnRef.top)
            end.linkTo(segmentCtrlBgPanelRef.end, margin = 4.dp)
            start.linkTo(segmentCtrlBgPanelRef.start, margin = 4.dp)
        }

        // 相册按钮的约束
        constrain(albumBtnRef) {
            start.linkTo(parent.start)
            // The end anchor is a fixed 88dp from the absolute left, so in left-to-right layouts
            // the button is centred in that strip.
            end.linkTo(parent.absoluteLeft, margin = 88.dp)
        }

        // 拍照按钮的约束：底部与父布局的底部对齐，水平居中
        constrain(takeBtnRef) {
            bottom.linkTo(parent.bottom)
            centerHorizontallyTo(parent)
        }

        // 切换按钮的约束：底部、结束位置与父布局对齐
        constrain(switchBtnRef) {
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
            // centerHorizontallyTo links both start and end to the parent, replacing the end link
            // above, so the bias sets the position: 0.24 puts the button a quarter of the free
            // width from the start.
            centerHorizontallyTo(parent, bias = 0.24f)
        }

        // 镜像模式按钮的约束：底部与父布局的底部对齐
        constrain(mirrorModeBtnRef) {
            bottom.linkTo(parent.bottom)
            // centerAround links both sides to the parent's right edge, so the button is centred
            // on that edge and half of it lies past it.
            centerAround(parent.absoluteRight)
        }

        // 闪光灯按钮的约束：底部与父布局的底部对齐
        constrain(flashBtnRef) {
            bottom.linkTo(parent.bottom)
            // Same as the mirror button but centred on the parent's left edge.
            centerAround(parent.absoluteLeft)
        }

        constrain(focusModeSettingBtnRef) {
            top.linkTo(segmentCtrlBgPanelRef.bottom)
            // Offsets are negative and mirror the white balance button's -60dp.
            start.linkTo(segmentCtrlBgPanelRef.start, (-60).dp)
        }

        constrain(exposureCompSettingBtnRef) {
            top.linkTo(segmentCtrlBgPanelRef.bottom)
            start.linkTo(parent.start, 26.dp)
        }

        constrain(captureTypeSettingRef) {
            bottom.linkTo(takeBtnRef.top, margin = (-24).dp)
            centerHorizontallyTo(parent)
        }

        constrain(whiteBalanceSettingBtnRef) {
            top.linkTo(segmentCtrlBgPanelRef.bottom)
            end.linkTo(segmentCtrlBgPanelRef.end, (-60).dp)
        }

        constrain(ratioSettingBtnRef) {
            top.linkTo(segmentCtrlBgPanelRef.bottom)
            end.linkTo(parent.end, (-26).dp)
        }

        constrain(texSizeLabelRef) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
        }

        constrain(sizeSettingBtnRef){
            bottom.linkTo(texSizeLabelRef.bottom)
            start.linkTo(texSizeLabelRef.end, margin = 3.dp)
        }

        constrain(cameraModeHintRef) {
            // Centred on the whole parent, on top of the preview.
            centerTo(parent)
        }

        constrain(cameraArchLevelLabelRef){
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
        }

        constrain(cameraStateLabelRef){
            // Shares the close button's top-start anchor.
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }

        constrain(previewLabelRef) {
            // Stacked 5dp below the state label.
            top.linkTo(cameraStateLabelRef.bottom, margin = 5.dp)
            start.linkTo(parent.start)
        }
    }

    // 背景色设置为黑色
    val backgroundColor = Color.Black

    // 约束布局，内容为相机页面主体
    ConstraintScreen(constraints, backgroundColor) {
        // Arguments are positional and come in value/setter pairs, so their order must match
        // CameraScreenContent's parameters exactly; pageState is passed twice.
        CameraScreenContent(
            pageState,
            previewViewWidth, { previewViewWidth = it },
            previewViewPosition, { previewViewPosition = it },
            showSeekBar, { showSeekBar = it },
            showCameraModeTip, { showCameraModeTip = it },
            showImageActions, { showImageActions = it },
            rangeProgress, { rangeProgress = it },
            pageState,
            exposureRangeViewPosition, { exposureRangeViewPosition = it },
            indicatorText, { indicatorText = it },
            scope,
            topBarHeight, { topBarHeight = it },
            zoomInBtnVisible, { zoomInBtnVisible = it }
        )
    }
}

// ---- CertTypeStepSetter (stands twice: the class app.ui.scan2.CertTypeStepSetter is the copy built and
//      CertOutline uses it; this copy maps types by names, PASSPORT, ID_CARD, DRIVER_LICENSE, that no CertType holds)
    /**
     * Builds the AndroidView update callback. Views other than CertTypeAnimView are left
     * untouched, and the type is set before the step.
     */
    private fun CertTypeStepSetter(certType: Int, step: Int): (View) -> Unit = { view ->
        val animView = view
        if (animView is CertTypeAnimView) {
            // Only 0, 2 and 3 have their own mapping; 1 and any other value fall back to ID_CARD.
            animView.certType = when (certType) {
                0 -> CertType.PASSPORT
                2 -> CertType.ID_CARD
                3 -> CertType.DRIVER_LICENSE
                else -> CertType.ID_CARD
            }
            animView.step = step
        }
        Unit
    }

// ---- EdgeDetect (needs app.export.LayoutLambda's view factory 20 and BoundsUpdateLambda's overlay, app.ui.view.ShapeView, which exists nowhere)
/**
 * A new update callback is built from the current quad on each recomposition. The view itself
 * comes from the factory only once.
 */
@Composable
fun EdgeDetect(points: Quad, modifier: Modifier = Modifier) = Box(modifier = modifier, contentAlignment = Alignment.TopStart, content = { AndroidView(factory = LayoutLambda.variant20, modifier = Modifier.fillMaxSize(), update = BoundsUpdateLambda(1, points)) })

// ---- FakeToast (needs app.ui.scan2.FakeToastText, still on the list)
/**
 * Shows text and hides it durationMs after each new text; if visible is false when a text first
 * arrives, that text is never shown.
 */
@Composable
fun FakeToast(
    text: String,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    durationMs: Long = 2_000L,
) {
    // 本地可见状态：初始化即对齐调用者，避免第一帧闪现
    val visibleState = remember(text) { mutableStateOf(visible) }

    // 当文本改变且处于可见状态时，启动计时器，到时后隐藏
    if (visibleState.value) {
        // Keyed on text like the state above, so new text gets a fresh state and a fresh timer;
        // changing only visible resets neither.
        LaunchedEffect(text) {
            delay(durationMs)
            // Once false, this effect leaves composition, so the toast stays hidden until the text
            // changes.
            visibleState.value = false
        }
    }

    // 纯可见性控制：只管淡入淡出；定位交给调用侧 modifier
    AnimatedVisibility(
        visible = visibleState.value,
        modifier = modifier,
        enter = fadeIn(animationSpec = tween(80)),
        exit = fadeOut(animationSpec = tween(80)),
    ) {
        FakeToastText(text)
    }
}

