/*
 * Builder for a bottom sheet whose view is a feed ad. loadFeedAd checks whether the slot is
 * enabled; if so, it builds a FeedView sized to the shorter screen side, starts loading it and
 * passes it to setView, and otherwise setView receives null.
 */
package app.dialog;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.core.util.TypedValueCompat;

import app.system.DisplayInfo;
import app.system.DisplayInfoProvider;
import app.compose2.FeedAdLambda;
import app.update.AdRuleManager;
import app.util3.BaseBuilder;
import app.widget.dialog.BottomSheet;

import appx.ad.FeedView;

public final class FeedAdSheet extends BaseBuilder {
    public final Context context;
    public final BottomSheet sheet;

    public FeedAdSheet(Context context) {
        super(context);
        this.context = context;
        this.sheet = new BottomSheet(context, false);
    }

    @Override
    public final BottomSheet getBottomSheet() {
        return sheet;
    }

    public final Context getContext() {
        return context;
    }

    public final void loadFeedAd(String slotId) {
        AdRuleManager adRuleManager = AdRuleManager.INSTANCE;
        boolean enabled = adRuleManager.isSlotAdEnabled(slotId);
        FeedView feedView = null;
        if (enabled) {
            DisplayInfo display = DisplayInfoProvider.current;
            int min = Math.min(display.getScreenSize().x, display.getScreenSize().y);
            // For example, with a 1080px shorter side the height becomes ceil(400*1080/600) = 720.
            // Where 20dp is 60px, innerWidth is (1080 - 120) / 1080, about 0.89.
            float f = (float) min;
            // ad height keeps a 600:400 ratio to the shorter screen side
            int height = (int) (float) Math.ceil(400.0f * f / 600.0f);
            // Shown at the scale that leaves a 20dp margin on both sides of the screen-wide ad.
            float innerWidth = (f - 2 * TypedValueCompat.dpToPx(20.0f, display.getDisplayMetrics())) / f;
            feedView = new FeedView(this.context, null);
            feedView.setSlotId_wRnuvW0(slotId);
            // Loading starts before the layout params are set, using the same width they receive
            // below.
            feedView.loadAd(min, height);
            // Width is fixed to the shorter side, height wraps content, and a 24dp margin sits
            // below.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(min, -2);
            layoutParams.bottomMargin = (int) TypedValueCompat.dpToPx(24, display.getDisplayMetrics());
            feedView.setLayoutParams(layoutParams);
            feedView.setOnEvent(new FeedAdLambda(slotId, feedView, innerWidth));
        }
        // When the slot is disabled, feedView is still null here.
        setView(feedView);
    }
}
