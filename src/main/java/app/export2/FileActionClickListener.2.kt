// Holding file (on the not-yet-built list): FileActionClickListener kind 4, the OCR of the
// selected documents. It waits for footerConstraint (app.export2.FileSelectLoadJob's
// applyLoadedPages: the ocr part's recognition screen for the loaded pages, not built).
                    fragment.lifecycleScope.launch {
                        footerConstraint(fragment)
                    }
