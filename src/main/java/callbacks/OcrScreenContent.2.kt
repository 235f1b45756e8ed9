// Holding file (not built): OcrScreenContent's lines that need classes not built yet: the crop
// actions panel's visibility (app.ui.scan2.ScreenLambda, scan), and the banner (app.compose2.BannerAd in AdKt.kt, of the ads part,
// not built; it takes no size handler or reporters yet). Each goes back where OcrScreenContent.kt says it was parked.
package callbacks

import app.ui.scan2.ScreenLambda
import app.compose2.BannerAd

// after the size handler and the two reporters:
        BannerAd(
            slotId = "1002-2-6",
            modifier = Modifier.layoutId("bottomAd"),
            sizeHandler = handler2,
            onClick = reporter1,
            onLoadError = reporter2,
        )

// after the selectable bottom bar:
            visibilityTransition.AnimatedVisibility(
                visible = ScreenLambda.ItemCheckA,
                modifier = Modifier.layoutId("cropActions"),
                enter = expandVertically(animationSpec = tween(120), expandFrom = Alignment.Top) + fadeIn(animationSpec = tween(120)),
                exit = shrinkVertically(animationSpec = tween(120), shrinkTowards = Alignment.Top) + fadeOut(animationSpec = tween(120)),
                content = OcrAnimatedContent(s),
            )
