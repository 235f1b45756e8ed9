package app.compose2

// StateFlowCollector's lines that wait for classes of another part not built yet. This file is a
// holding place on the not-yet-built list: the part moves the branch back, unchanged, into
// StateFlowCollector.emit's `when` (after kind 1) when the classes build, and the file goes once
// empty.
// - kind 2 (splash ad events): app.analytics.Analytics.track and AnalyticsEvent (ads), and the
//   events' platform/adId/adType (they hold sdkName, ecpm, type); MainFragment.skipHideJob

            2 ->  when (val event = value as AdEvent) {
                is SplashShowEvent -> Analytics.track(payload as String, "imp", AnalyticsEvent(event.platform, event.adId, event.adType))
                is SplashClickEvent -> Analytics.track(payload as String, "click", AnalyticsEvent(event.platform, event.adId, event.adType))
                is SplashFailEvent -> (state as MainFragment).skipHideJob = false
                else -> {}
            }
