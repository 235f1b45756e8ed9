package app.compose2

import android.app.Activity
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import app.convert3.User
import app.ui.BaseComposeFragment

/**
 * The locals BaseComposeFragment provides to its content: the activity, the fragment and the
 * signed-in user. Each stands under the several names its readers use.
 */
object AppCompositionLocals {
    /**
     * A change to a static local recomposes the whole provided subtree.
     */
    @JvmField
    val localDefaultValueA = staticCompositionLocalOf<Activity?> { null }

    @JvmField
    val localDefaultValueB = staticCompositionLocalOf<BaseComposeFragment> { null as BaseComposeFragment }

    /**
     * Only composables that read this local recompose when its value changes.
     */
    @JvmField
    val localDefaultValueC = compositionLocalOf<User?> { null }

    @JvmField val LocalActivity = localDefaultValueA
    @JvmField val localActivity = localDefaultValueA
    @JvmField val LocalActivityScope = localDefaultValueA
    @JvmField val LocalFragment = localDefaultValueB
    @JvmField val LocalComposeFragment = localDefaultValueB
    @JvmField val LocalDefaultValueB = localDefaultValueB
    @JvmField val LocalUser = localDefaultValueC
    @JvmField val localUser = localDefaultValueC
}
