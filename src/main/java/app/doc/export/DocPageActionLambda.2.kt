package app.doc.export

// DocPageActionLambda's lines that wait for classes not built yet. This file is a holding place on
// the not-yet-built list: the lines go back, unchanged, into invoke's action 3 (the page viewer's
// bottom menu) when their classes build, and the file goes once empty.
// - erase 160: PageActionCoroutine (exists nowhere)

                if (menuId == 160) {
                    val currentPage = fragment.state.pager.currentPage
                    val pair = fragment.state.snapshotItems()[currentPage]
                    fragment.lifecycleScope.launch(block = PageActionCoroutine(pair, fragment))
