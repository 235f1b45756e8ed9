package app.doc.export

// DocPageActionLambda's lines that wait for classes not built yet. This file is a holding place on
// the not-yet-built list: the lines go back, unchanged, into invoke's action 3 (the page viewer's
// bottom menu) when their classes build, and the file goes once empty.
// - crop 70: AppHelper.newDocPageCropFragment (its screen is app.ui.scan.crop.CropFragment, not built)
// - erase 160: PageActionCoroutine (exists nowhere)

                if (menuId == 70) {
                    val currentPage = fragment.state.pager.currentPage
                    val pair = fragment.state.snapshotItems()[currentPage]
                    fragment.lifecycleScope.launch(block = DocPageCropCoroutine(pair, fragment))
                } else if (menuId == 160) {
                    val currentPage = fragment.state.pager.currentPage
                    val pair = fragment.state.snapshotItems()[currentPage]
                    fragment.lifecycleScope.launch(block = PageActionCoroutine(pair, fragment))
