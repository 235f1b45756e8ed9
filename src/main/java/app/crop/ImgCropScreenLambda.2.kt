// Holding file (not built): ImgCropScreenLambda's banner, which needs app.compose2.AdKt's BannerAd
// (the ads part's). It goes back between the pager and the bottom actions.
package app.crop

        // The layoutId must stay "bottomAd", which the constraint set pins above the bottom
        // actions.
        AdKt.BannerAd(
            adMobKey = "1002-2-6",
            modifier = Modifier.layoutId("bottomAd"),
            analyticsImpl = ScreenLambda.AnalyticsImp1002Six,
            analyticsClick = ScreenLambda.AnalyticsClick1002Six
        )
