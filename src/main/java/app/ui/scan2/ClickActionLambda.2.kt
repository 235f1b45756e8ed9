// Holding file (not built): ClickActionLambda's branches that need BottomMenuPrimaryHandler (no file
// holds it; a page-screen state with viewModel, fragmentRef, toolbarState and currentMode). They go back as branches of invoke's `when`, before kind 6.
package app.ui.scan2

        // BottomMenuPrimaryHandler.onNextClick
        3 -> {
            val bottomMenuPrimaryHandler = this.receiver as BottomMenuPrimaryHandler
            val scanViewModel = bottomMenuPrimaryHandler.viewModel
            if (scanViewModel != null) {
                val scanDocument = scanViewModel.document
                // Goes on only for a document with status 3 and a non-null name. Otherwise the
                // click is ignored.
                if (scanDocument != null && scanDocument.status == 3) {
                    val value = scanViewModel.documentName.value as String?
                    if (value != null) {
                        val baseComposeFragment = bottomMenuPrimaryHandler.fragmentRef.value as BaseComposeFragment?
                        if (baseComposeFragment != null) {
                            baseComposeFragment.lifecycleScope.launch(block = ScanStartCoroutine(baseComposeFragment, bottomMenuPrimaryHandler, value, null))
                        }
                    }
                }
            }
            Unit
        }

        // BottomMenuPrimaryHandler.onCropOkClick
        4 -> {
            val bottomMenuPrimaryHandler2 = this.receiver as BottomMenuPrimaryHandler
            // Only mode 1 is switched back to crop action 2. Any other mode ignores the click.
            if (bottomMenuPrimaryHandler2.currentMode() == 1) {
                bottomMenuPrimaryHandler2.toolbarState.value = CropAction(2)
            }
            Unit
        }

