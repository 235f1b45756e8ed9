package app.util

import android.net.Uri
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File
import l1.AppContext

fun stringRes(@StringRes id: Int): String = AppContext.get().getString(id)

fun colorOf(@ColorRes id: Int): Int = ContextCompat.getColor(AppContext.get(), id)

/** A content uri of the app's FileProvider for this file, which other apps may read. */
fun File.getUriForFile(): Uri = FileProvider.getUriForFile(AppContext.get(), AppContext.get().packageName + ".fileprovider", this)
