/*
 * Exposes MineFragmentBinding.bind as a function value that binds an existing view.
 */
package app.ui.mine2

import android.view.View
import app.scan.databinding.MineFragmentBinding

object MineFragmentBinder {
    val BINDER: (View) -> MineFragmentBinding = MineFragmentBinding::bind
}
