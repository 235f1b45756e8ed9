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
