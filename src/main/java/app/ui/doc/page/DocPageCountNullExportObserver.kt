package app.ui.doc.page

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.export.dismissDialog

class DocPageCountNullExportObserver : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        dismissDialog((null as ComponentActivity?)!!)
        // onDestroy always ends by throwing.
        throw NullPointerException()
    }
}
