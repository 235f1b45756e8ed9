package app.base

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import l1.AppContext

/** The application context (set by the App at its creation). */
fun appContext(): Context = AppContext.get()

/** This app's version code as the package manager reports it. */
fun appVersionCode(): Int =
    PackageInfoCompat.getLongVersionCode(appContext().packageManager.getPackageInfo(appContext().packageName, 0)).toInt()
