package app.export

import androidx.fragment.app.Fragment

/**
 * One request to the navigator: show [fragment] with [transition] (0 none, 1 fade, 2 from the
 * right, 3 from the bottom) and the given shared element names. It is added under its class
 * name as tag, which popToTag looks for.
 */
class ShowRequest(
    @JvmField val fragment: Fragment,
    @JvmField val transition: Int,
    @JvmField val sharedElementNames: List<*>,
) {
    @JvmField
    val tag: String = fragment.javaClass.name
}
