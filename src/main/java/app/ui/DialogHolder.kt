package app.ui

import android.app.Dialog
import androidx.fragment.app.FragmentActivity

/**
 * Ties the dialog to this activity: it is dismissed when the activity is destroyed.
 */
fun FragmentActivity.holdDialog(dialog: Dialog) {
    lifecycle.addObserver(PrivacyDialogObserver(dialog))
}
