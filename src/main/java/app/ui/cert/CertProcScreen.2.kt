// Holding file (not built): CertProcScreen.invoke's crop overlay, banner ad and crop actions. They
// need imgproc.CertPaper (the crop form of the certificate page over the scan part's crop view, which
// exists nowhere), app.compose2 BannerAd / widgets.DocListFeedAdLambda (the ads part's banner, not
// built) and ViewActionHandler kind 8 (parked in app/ui/callbacks/ViewActionHandler.2.kt). They go
// back in CertProcScreen.invoke where its comment says, when those build.
package app.ui.cert

import widgets.BannerAd
import widgets.DocListFeedAdLambda

        transition.AnimatedVisibility(
            visible = ScreenLambda.SingleItemCheck,
            modifier = Modifier.layoutId("content"),
            enter = fadeIn(initialAlpha = 0f),
            exit = fadeOut(targetAlpha = 0f)
        ) { CropContentLambda(viewModel, topInset, bottomInset, actionHeight, scrollState) }
        BannerAd(
            modifier = Modifier.layoutId("bottomAd"),
            loadingBlock = DocListFeedAdLambda(adHeight, anchorState, scrollState, 2),
            unitId = "1002-2-4",
            impressionEvent = ScreenLambda.AnalyticsImp1002Four,
            clickEvent = ScreenLambda.AnalyticsClick1002Four,
        )
// ----
        // The crop actions grow downward from the top edge over 120 ms.
        transition.AnimatedVisibility(
            visible = ScreenLambda.ItemCheckOne,
            modifier = Modifier.layoutId("cropActions"),
            enter = expandVertically(tween(120), Alignment.Top) + fadeIn(tween(120), 0f),
            exit = shrinkVertically(tween(120), Alignment.Top) + fadeOut(tween(120), 0f)
        ) { AnimatedFooterContent(viewModel) }
