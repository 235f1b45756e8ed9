// Holding file (not built): PaperEraseContent's lines that need classes not built yet, unchanged;
// each goes back where PaperEraseContent.kt says it was parked.
// - the banner ad: app.compose2 BannerAd (AdKt, UI base, still out), CountEditTextChange, PaperEraseLambdas' ad slots
package app.thumbnail

        // Keyed on the three state holders, so the same handler is reused across recompositions
        // until one of them is replaced.
        val onAdHeightChange = remember(bottomBarHeight, topBarHeight, contentOffset) {
            CountEditTextChange(7, topBarHeight, bottomBarHeight, contentOffset)
        }
        BannerAd(
            "1002-2-14",
            Modifier.layoutId("bottomAd"),
            onHeightChange = onAdHeightChange,
            placeholder = PaperEraseLambdas.adPlaceholder,
            fallback = PaperEraseLambdas.adFallback
        )

