/*
 * Shares a local file through the host activity as a share URI with a title. requireActivity
 * throws IllegalStateException if the fragment is detached.
 */
package app.ui.callbacks

import app.util3.BaseBuilder
import androidx.fragment.app.FragmentActivity

import app.system.ActivityResults
import app.system.ShareParams
import app.ui.convert.ConvertFragment

import java.io.File

suspend fun ConvertFragment.openFile(filePath: String, title: String) {
      val activity: FragmentActivity = requireActivity()
      ActivityResults.share(activity, ShareParams(BaseBuilder.toShareUri(File(filePath)), title))
}
