/*
 * Returns the activity's default ViewModel factory each time it is invoked.
 */
package app.export

import androidx.activity.ComponentActivity

class ActivityViewModelFactoryGetter(val activity: ComponentActivity) : () -> Any {
    override fun invoke(): Any {
        return activity.defaultViewModelProviderFactory
    }
}
