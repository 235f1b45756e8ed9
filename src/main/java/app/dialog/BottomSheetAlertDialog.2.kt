// Holding file (on the not-yet-built list): the feed ad's event reporter in
// BottomSheetAlertDialog.setAdSlot. It waits for app.update.EventReporter, which needs the ads
// part's app.analytics.AnalyticsEvent and Analytics.track.
import app.update.EventReporter
                this.onEvent = EventReporter(slot, 7)
