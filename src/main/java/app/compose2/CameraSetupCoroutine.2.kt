// Holding file (not built): setupCamera's frame analyzer, which needs app.compose.CameraXStateInitController
// (the analyzer that feeds the edge detection; written nowhere yet). It goes back into the controller's
// apply block in CameraSetupCoroutine.kt where the comment stands.
package app.compose2

        setImageAnalysisAnalyzer(
            kotlin.jvm.internal.m_2.k(q9.n0_2.b),
            CameraXStateInitController(cameraPreviewState),
        )
