/*
 * Builds a SettingOcrLangBinding from an inflated LinearLayout root by finding the action bar,
 * bottom banner, recycler view and recognize-again text view by id, in that order; the first
 * missing view aborts with a NullPointerException.
 */
package settings

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.scan.databinding.SettingOcrLangBinding
import appx.ad.BannerView
import appx.widget.SafeActionBar
import com.norvetor.scanner.R

object SettingOcrLangBinder : (View) -> SettingOcrLangBinding {
    override fun invoke(view: View): SettingOcrLangBinding {
        // Each nested lookup runs only if the one before succeeded, and i is reassigned before
        // each, so on failure it names the missing view.
        var i = R.id.actionBar
        ViewBindings.findChildViewById<SafeActionBar>(view, i)?.let { _actionBar ->
            i = R.id.adBottom
            ViewBindings.findChildViewById<BannerView>(view, i)?.let { _adBottom ->
                i = R.id.recyclerView
                ViewBindings.findChildViewById<RecyclerView>(view, i)?.let { _recyclerView ->
                    i = R.id.textRecognizeAgain
                    ViewBindings.findChildViewById<TextView>(view, i)?.let { _textRecognizeAgain ->
                        return SettingOcrLangBinding(view as LinearLayout, _actionBar, _adBottom, _recyclerView, _textRecognizeAgain)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i))
    }
}
