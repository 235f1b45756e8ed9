package app.ui.callbacks

import android.Manifest
import androidx.fragment.app.FragmentActivity
import app.system.ActivityResults

/** Asks for read access to the phone's storage (granted at once when held) before its PDFs are listed. */
suspend fun FragmentActivity.checkActivityAuth(): Boolean =
    ActivityResults.requestPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)
