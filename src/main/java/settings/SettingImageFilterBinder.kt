/*
 * Builds a SettingImageFilterBinding from an inflated LinearLayout root by finding the action bar
 * and recycler view by id; the first child not found aborts with a NullPointerException.
 */
package settings

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.scan.databinding.SettingImageFilterBinding
import appx.widget.SafeActionBar
import com.norvetor.scanner.R

object SettingImageFilterBinder : (View) -> SettingImageFilterBinding {
    override fun invoke(view: View): SettingImageFilterBinding {
        var i = R.id.actionBar
        ViewBindings.findChildViewById<SafeActionBar>(view, i)?.let { _actionBar ->
            i = R.id.recyclerView
            ViewBindings.findChildViewById<RecyclerView>(view, i)?.let { _recyclerView ->
                return SettingImageFilterBinding(view as LinearLayout, _recyclerView)
            }
        }
        // i still holds the id searched last, so the message names the first child that was not
        // found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i))
    }
}
