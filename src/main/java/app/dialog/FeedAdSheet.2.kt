package app.dialog

// FeedAdSheet's lines that wait for a class not built yet. This file is a holding place on the
// not-yet-built list: the lines go back, unchanged, into FeedAdSheet.loadFeedAd (the width after
// the height, the event after setLayoutParams) when app.compose2.FeedAdLambda builds (with
// Material3HelpersKt.applyMargin read as the width less the margin on both sides), and the file
// goes once empty. Until then the feed ad in the sheet reports no events.

import androidx.compose.material3.Material3HelpersKt;
import app.compose2.FeedAdLambda;

            float innerWidth = Material3HelpersKt.applyMargin(TypedValueCompat.dpToPx(20.0f, display.getDisplayMetrics()), 2, f, f);
            feedView.setOnEvent(new FeedAdLambda(slotId, feedView, innerWidth));
