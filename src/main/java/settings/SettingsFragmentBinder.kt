/*
 * Builds a SettingsFragmentBinding from an inflated LinearLayout root by looking up its action bar
 * and six ListTile rows by id, one nested call after another. The binding is returned from the
 * innermost call, so reaching the end of the method means a lookup failed.
 */
package settings

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.scan.databinding.SettingsFragmentBinding
import appx.widget.ListTile
import appx.widget.SafeActionBar
import com.norvetor.scanner.R

object SettingsFragmentBinder : (View) -> SettingsFragmentBinding {
    override fun invoke(view: View): SettingsFragmentBinding {
        // i is reassigned before every lookup, so it always holds the id of the latest search.
        var i = R.id.actionBar
        ViewBindings.findChildViewById<SafeActionBar>(view, i)?.let { _actionBar ->
            i = R.id.tileAutoParagraph
            ViewBindings.findChildViewById<ListTile>(view, i)?.let { _tileAutoParagraph ->
                i = R.id.tileCaptureQuality
                ViewBindings.findChildViewById<ListTile>(view, i)?.let { _tileCaptureQuality ->
                    i = R.id.tileImageFilter
                    ViewBindings.findChildViewById<ListTile>(view, i)?.let { _tileImageFilter ->
                        i = R.id.tileNewFolderName
                        ViewBindings.findChildViewById<ListTile>(view, i)?.let { _tileNewFolderName ->
                            i = R.id.tileOpenCameraOnLaunch
                            ViewBindings.findChildViewById<ListTile>(view, i)?.let { _tileOpenCameraOnLaunch ->
                                i = R.id.tileRecognizeLanguage
                                // The tiles are passed in lookup order, which has to match the
                                // binding constructor's parameter order, because all six share the
                                // ListTile type and a swap would still compile.
                                ViewBindings.findChildViewById<ListTile>(view, i)?.let { _tileRecognizeLanguage ->
                                    return SettingsFragmentBinding(view as LinearLayout, _tileAutoParagraph, _tileCaptureQuality, _tileImageFilter, _tileNewFolderName, _tileOpenCameraOnLaunch, _tileRecognizeLanguage)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names that view's resource id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i))
    }
}
