// Holding file (not built): CountScreenContent's bottom banner ad. compose2's BannerAd builds; its
// StateCallback exists nowhere (AnalyticsCodes' two reporters are ScreenLambda's impressionLogger8 and
// clickLogger8; the arguments go under BannerAd's names leadingContent/bottomContent/topContent). It goes back after
// TopTips (imports app.ui.doc2.StateCallback, app.ui.scan2.AnalyticsCodes, app.compose2.BannerAd).
package app.ui3

        val bottomAdModifier = Modifier.layoutId("bottomAd")
        BannerAd(
            str = "1002-2-8",
            modifier = bottomAdModifier,
            onAdResult = remember(topBarHeight) { StateCallback(topBarHeight, 7) },
            impCodeIs = AnalyticsCodes.AnalyticsImp1002Eight,
            clickCodeIs = AnalyticsCodes.AnalyticsClick1002Eight,
        )
