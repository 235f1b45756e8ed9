package app.ui

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.export.FragmentTransitionManager

/**
 * Base of the app's screens: a fragment over [layoutId] (0 for a fragment that makes its own
 * view), shown and closed through the navigator, with helpers that read its arguments.
 */
open class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    /** Whether a back press may close this fragment; the tab host answers false. */
    open val isBackEnabled: Boolean = true

    /** Closes this fragment through the navigator and shows the one below it. */
    open fun detachFromHost() {
        close()
    }

    open fun onBack() {
        detachFromHost()
    }

    open fun handleBackPress() {
        detachFromHost()
    }

    fun close() {
        FragmentTransitionManager.closeFragment(FragmentTransitionManager.getDefault(), this)
    }

    fun intArgument(defaultValue: Int, key: String): Int = arguments?.getInt(key, defaultValue) ?: defaultValue

    fun stringArgument(key: String): String? = arguments?.getString(key)

    fun booleanArgument(key: String): Boolean = arguments?.getBoolean(key) ?: false

    fun longArgument(key: String): Long = arguments?.getLong(key) ?: 0L

    @Suppress("DEPRECATION")
    fun objectArgument(key: String): Any? = arguments?.get(key)
}
