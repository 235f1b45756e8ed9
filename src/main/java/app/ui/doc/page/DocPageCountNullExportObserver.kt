package app.ui.doc.page

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import export.dismissDialog

class DocPageCountNullExportObserver : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        (null as ComponentActivity?).dismissDialog()
        // onDestroy always ends by throwing.
        throw NullPointerException()
    }
}
