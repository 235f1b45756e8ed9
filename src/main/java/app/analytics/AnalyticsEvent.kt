package app.analytics

/**
 * One ad impression or click as the ad events give it: the ad network's name, its ecpm and the
 * ad's type.
 */
data class AnalyticsEvent(val sdkName: String, val ecpm: Float, val type: String)
