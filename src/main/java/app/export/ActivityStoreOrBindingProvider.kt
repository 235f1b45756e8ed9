/*
 * Each call returns either the activity's ViewModelStore (kind 0) or a newly inflated
 * WebActivityBinding (any other kind), so one provider type serves both lazy uses.
 */
package app.export

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import app.scan.databinding.WebActivityBinding
import com.norvetor.scanner.R

class ActivityStoreOrBindingProvider(
    val activity: ComponentActivity,
    val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.viewModelStore
            else -> {
                val inflater = activity.layoutInflater
                // Inflates with no parent, so the root comes back unattached.
                val view = inflater.inflate(R.layout.web_activity, null, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                WebActivityBinding(view as FrameLayout)
            }
        }
    }
}
