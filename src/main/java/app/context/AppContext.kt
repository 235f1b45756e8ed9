package app.context

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

/** The app's own facts that requests send: the application context, version, install time and device id. */
object AppContext {
    @JvmStatic
    fun get(): Context = l1.AppContext.get()

    @JvmStatic
    fun getContext(): Context = l1.AppContext.get()

    @JvmStatic
    fun getVersionName(): String = packageInfo()?.versionName.orEmpty()

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getVersionCode(): Int = packageInfo()?.versionCode ?: 0

    /** When the app was first installed, in milliseconds; 0 when unknown. */
    @JvmStatic
    fun getInstallTime(): Long = packageInfo()?.firstInstallTime ?: 0L

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(): String =
        Settings.Secure.getString(get().contentResolver, Settings.Secure.ANDROID_ID).orEmpty().ifEmpty { Build.FINGERPRINT.hashCode().toString() }

    /** The distribution channel the app reports (the build names none, so the plain one). */
    @JvmStatic
    fun getChannel(): String = "official"

    /** The Android ID ("" when the system has none) and the id kept in app storage, each read once. */
    @JvmField val androidId: Lazy<String> = lazy(app.widget.doodle.ValueProvider.PROVIDER_11)
    @JvmField val deviceId: Lazy<String> = lazy(app.widget.doodle.ValueProvider.PROVIDER_14)

    @JvmStatic
    fun now(): Long = System.currentTimeMillis()

    private fun packageInfo() = runCatching { get().packageManager.getPackageInfo(get().packageName, 0) }.getOrNull()
}
