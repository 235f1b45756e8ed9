// Holding file (not built): CameraScreenContent's blocks that need classes or ScanPageState members not
// joined yet. Each goes back into CameraScreenContent.invoke where its comment stands.
package app.ui.scan2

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
