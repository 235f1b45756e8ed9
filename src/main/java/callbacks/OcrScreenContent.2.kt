// Holding file (not built): OcrScreenContent's lines that need classes of the scan part not built
// yet: the pages' pager (app.crop.CropComposeKt.CropImagePager, which does not take the OCR
// screen's pages in the form called here), the crop actions panel's visibility
// (app.ui.scan2.ScreenLambda), and the banner (app.compose2.BannerAd in AdKt.kt, of the ads part,
// not built; it takes no size handler or reporters yet). Each goes back where OcrScreenContent.kt says it was parked.
package callbacks

import app.crop.CropComposeKt
import app.ui.scan2.ScreenLambda
import app.compose2.BannerAd

// in the "content" Box:
            CropComposeKt.CropImagePager(
                items = s.pages.toList(),
                modifier = Modifier.fillMaxSize().offset(y = offsetY.value),
                pager = s.pager,
                mode = s.mode,
                selectable = s.selectable,
                topPadding = top,
                bottomPadding = bottom,
                contentHeight = contentHeight.value,
                onItemSize = CropChangeHandler(s),
            )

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
