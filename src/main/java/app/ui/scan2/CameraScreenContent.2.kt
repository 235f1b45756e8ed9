// Holding file (not built): CameraScreenContent's blocks that need classes or ScanPageState members not
// joined yet. Each goes back into CameraScreenContent.invoke where its comment stands.
package app.ui.scan2

// ---- the count tip
        if (cameraState.countTip.value.isNotEmpty()) {
            // A 30.dp height with a 15.dp corner radius gives fully rounded ends. The 0x99 alpha
            // is about 60% black, darker than the 0x66 (about 40%) tip pills.
            Box(modifier = Modifier.layoutId("countTips").height(30.dp).background(
                color = Color(0x99000000), shape = RoundedCornerShape(15.dp)
            ).appClickable(onClick = remember(cameraState) { ActionBarMenuUpdater(cameraState, 2) })
                .padding(horizontal = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(text = cameraState.countTip.value, color = Color.White, fontSize = 12.sp)
            }
        }

// ---- the certificate outline
        if (cameraState.certMode.value) {
            val certPage = cameraState.certPage
            val certPageCount = cameraState.certPageCount
            ScanComposables.CertOutline(
                certPage,
                Modifier.layoutId("certOutline"),
                certPageCount
            )

            // The link back to the previous page appears only when more than one certificate page
            // exists, so a single-page outline has no back link.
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

// ---- the page toggle
        // Scan mode 2 never shows the page toggle, even when page toggling is enabled.
        if (!sameMode(cameraState.scanMode, 2) && cameraState.pageToggleEnabled) {
            val pageToggled = cameraState.pageToggled
            ScanComposables.CaptureToggle(
                modifier = Modifier.layoutId("pageToggle"),
                scanDone = pageToggled,
                onclick = PageToggleHandler(cameraState, 0)
            )
        }

// ---- the scrims
        // Scrims block all touches underneath them
        if (cameraState.scrimVisible) {
            // Both scrims use the same tint and touch filter. They differ only in the slot their
            // id places them in.
            Box(
                modifier = Modifier.layoutId("scrim1").background(Color(0x80000000))
                    .pointerInteropFilter(onTouchEvent = TouchFilters.consumeAll)
            )

            Box(
                modifier = Modifier.layoutId("scrim2").background(Color(0x80000000))
                    .pointerInteropFilter(onTouchEvent = TouchFilters.consumeAll)
            )
        }

// ---- the camera state effect
        // The block is remembered per cameraState. The effect restarts only when cameraStateKey
        // changes, not when a new block instance is built.
        LaunchedEffect(cameraStateKey, remember(cameraState) { CameraStateEffect(cameraState, null) })

// ---- the shot's fly-to-thumbnail animation
        // Filled by the collector below. The Unit key starts the collector once, and it runs until
        // this content leaves composition.
        val deletedUids = remember { mutableStateSetOf<UUID>() }
        LaunchedEffect(Unit, remember(cameraState, deletedUids) {
            SnapshotCollectEffect(cameraState, deletedUids, null)
        })

        // State remembered inside this branch is dropped when the set becomes empty, so dismissed
        // ids start fresh next time.
        if (deletedUids.isNotEmpty()) {
            val dismissedSnapshotIds = remember { mutableStateSetOf<UUID>() }
            // Restarts whenever the dismissed set or the thumbnail visibility changes.
            LaunchedEffect(
                dismissedSnapshotIds,
                cameraState.showThumbs,
                remember(cameraState, dismissedSnapshotIds, deletedUids) {
                    SnapshotDismissEffect(cameraState, dismissedSnapshotIds, deletedUids, null)
                }
            )
            // One animated snapshot overlay per captured id
            for (uid in deletedUids) {
                // While no preview bitmap exists, ids get no overlay and no animation effect.
                val bitmap = cameraState.previewBitmap ?: continue

                // Keyed by id so each overlay keeps its own progress, starting from 0f.
                val animatable = remember(uid) {
                    Animatable(0f)
                }
                val frames = remember(uid) {
                    mutableStateOf(
                        bitmap
                    )
                }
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
                // Keyed by id, so each overlay's animation runs once. It drives the offset, size,
                // border and corner holders that the image below reads.
                LaunchedEffect(
                    uid,
                    SnapshotAnimationEffect(
                        animatable, cameraState, deletedUids, uid, dismissedSnapshotIds, locals, frames,
                        previewHeight, thumbList, offX, offY, previewWidth, w, h, outH, elapsedMs, null
                    )
                )

                // The box fills the screen, so the offsets count from its top-left corner.
                // FillBounds stretches the bitmap to w by h without keeping its aspect ratio.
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

// ---- the bottom-left actions
        ScanComposables.ActionMenu(
            cameraState.uiState.value,
            Modifier.layoutId("bottomLeftActions"),
            remember(cameraState, activeTab) { StateChangeHandler(cameraState, activeTab, 1) }
        )

// ---- the measure height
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

// ---- the distance anchor
        if (cameraState.measuringDistance) {
            image(
                R.drawable.ic_dist_anchor,
                Modifier.layoutId("distCenter")
            )

            ScanComposables.readDist(activeTab, stringResource(R.string.measure_distance))
        }

// ---- the certificate dialog
        // The layoutId sits on the AnimatedVisibility itself, so the slot keeps its constraints
        // while the content fades. Dialogs fade in over 80 ms and out over 100 ms.
        AnimatedVisibility(
            visible = cameraState.certDialogVisible.value,
            modifier = Modifier.layoutId("certDialog"),
            enter = fadeIn(tween(80)),
            exit = fadeOut(tween(100))
        ) {
            CameraScreenVisibilityLambda(
                0, cameraState, activeTab
            )
        }

// ---- the count dialog
        AnimatedVisibility(
            visible = cameraState.countDialogVisible.value,
            modifier = Modifier.layoutId("countDialog"),
            enter = fadeIn(tween(80)),
            exit = fadeOut(tween(100))
        ) {
            DialogContent(
                cameraState, 0
            )
        }

// ---- the measure height dialog
        AnimatedVisibility(
            visible = cameraState.distHeightVisible,
            modifier = Modifier.layoutId("distHeight").offset(y = -ScanComposables.readDp(
                distanceHeight
            )),
            enter = fadeIn(tween(80)),
            exit = fadeOut(tween(100))
        ) {
            DialogContent(
                cameraState, 1
            )
        }

// ---- the measure course dialog
        AnimatedVisibility(
            visible = cameraState.distCourseVisible,
            modifier = Modifier.layoutId("distCourse"),
            enter = fadeIn(tween(80)),
            exit = fadeOut(tween(100))
        ) {
            DialogContent(
                cameraState, 2
            )
        }

// ---- the paper-erase intro
        AnimatedVisibility(
            visible = cameraState.paperEraseVisible.value,
            modifier = Modifier.layoutId("paperErase"),
            enter = fadeIn(tween(80)),
            exit = fadeOut(tween(100))
        ) {
            DialogContent(
                cameraState, 3
            )
        }

// ---- the HD tips
        // Unlike the other dialogs, the HD tips fade in and out over the same 120 ms.
        AnimatedVisibility(
            visible = ScanComposables.readBoolean(hdTipsShown),
            modifier = Modifier.layoutId("hdTipsDialog"),
            enter = fadeIn(tween(120)),
            exit = fadeOut(tween(120))
        ) {
            CountTopBarContent(hdTipsShown)
        }

// ---- the keyboard observer
        // Runs only when an activity is provided. The Unit key keeps the first lambda and density,
        // so later density changes do not re-run it.
        val largerNodes = AppCompositionLocals.localActivity.current
        if (largerNodes != null) {
            val currentNodes = LocalDensity.current.density
            DisposableEffect(Unit, DisposableEffectLambda(
                currentNodes, largerNodes, distanceHeight, 0
            ))
        }
