// Holding file (not built): FeedAd's placeholder for a composition without an activity. FeedLoading
// is DebugAd in DebugComposables.kt (UI base, on the list: it needs Tag.onDraw, which exists nowhere).
// It goes back into FeedAd's `if (activity == null)` branch, before its return, once DebugAd builds.
package app.compose2

        FeedLoading(
            modifier = modifier
                .padding(start = 20.dp, end = 20.dp)
                .fillMaxWidth()
                .height(150.dp)
        )
