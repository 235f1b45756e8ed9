// Holding file (not built): OcrScreenContent's line that needs a class not built yet: the banner (app.compose2.BannerAd in AdKt.kt, of the ads part,
// not built; it takes no size handler or reporters yet). It goes back where OcrScreenContent.kt says it was parked.
package callbacks

import app.compose2.BannerAd

// after the size handler and the two reporters:
        BannerAd(
            slotId = "1002-2-6",
            modifier = Modifier.layoutId("bottomAd"),
            sizeHandler = handler2,
            onClick = reporter1,
            onLoadError = reporter2,
        )
