package app.ui.home2

import androidx.fragment.app.Fragment
import app.export.FragmentTransitionManager

/**
 * Shows this fragment through the app's navigator with the transition (1 fade, 2 from the right,
 * 3 from the bottom; 0 none).
 */
internal fun Fragment.jump(transition: Int) {
    FragmentTransitionManager.getDefault().start(this, transition, emptyList<String>())
}
