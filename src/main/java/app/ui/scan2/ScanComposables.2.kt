// Holding file (not built): ScanComposables' members that need classes not built yet. Each goes back
// into object ScanComposables (ScanComposables.kt) where it stood, in this order, once its class builds.
package app.ui.scan2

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
