package app.export

/**
 * The transition a fragment was shown with, kept so closing it plays the reverse.
 */
class TransitionState(@JvmField val who: String, @JvmField val transition: Int)
