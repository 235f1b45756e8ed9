package app.ui.home2

// HomeScreenContent's lines that wait for classes of other parts not built yet, unchanged. This
// file is a holding place on the not-yet-built list: each line goes back into HomeScreenContent
// when its class builds, and the file goes once empty.
// - the feed ad, first in the header Column before HotTools: app.compose2.FeedAd (builds) and
//   app.export.LayoutLambda (UI base, on the list: its constraint lambdas and Analytics.logEvent)

import app.compose2.FeedAd
import app.export.LayoutLambda

// invoke(), header Column:
                // The home feed ad; its impression and click are logged under its slot id.
                FeedAd(
                    "1002-2-1",
                    Modifier.padding(bottom = 16.dp),
                    12.dp,
                    LayoutLambda.variant15,
                    LayoutLambda.variant16,
                )
