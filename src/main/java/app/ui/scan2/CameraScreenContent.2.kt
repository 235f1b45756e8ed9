// Holding file (not built): CameraScreenContent's blocks that need classes or ScanPageState members not
// joined yet. Each goes back into CameraScreenContent.invoke where its comment stands.
package app.ui.scan2

// ---- the edge overlay and its tips, which need ScanComposables.EdgeDetect (app.ui.view.ShapeView)
        // The edge overlay and its tip pill exist only while edge detection is on. Turning it off
        // removes both, whatever the tip text holds.
        if (cameraState.edgeDetectEnabled.value) {
            val edgeDetectResult = cameraState.edgeDetectResult
            ScanComposables.EdgeDetect(
                edgeDetectResult,
                Modifier.layoutId("edgeDetect")
                    .onSizeChanged(remember(cameraState) { StateUpdater(0, cameraState) })
            )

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
