package app.ui

import android.app.Dialog
import androidx.activity.ComponentActivity

/**
 * Ties the dialog to this activity: it is dismissed when the activity is destroyed.
 */
fun ComponentActivity.holdDialog(dialog: Dialog) {
    lifecycle.addObserver(PrivacyDialogObserver(dialog))
}
