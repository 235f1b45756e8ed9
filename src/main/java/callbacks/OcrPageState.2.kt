// Holding file (not built): OcrPageState's lines that need classes no file holds yet: the page
// content of the pager (OcrPageImage, drawn by the pager composable, which is parked in
// OcrScreenContent.2.kt) and the recapture action (PageCropContinuation). Each goes back where
// OcrPageState.kt says it was parked.
package callbacks

// pager:
    val pager: PagerController = PagerController(0, { pageScope ->
        OcrPageImage(page = pageScope.page, state = this)
    }, 3)

// onMenuAction, index 130:
            fragment?.lifecycleScope?.launch(block = PageCropContinuation(this, null))
