/*
 * Supplies the factory lambdas that doodle code passes to lazy and similar initializers, each
 * delegating by a numeric kind to one of five private builders. The builders create paints and
 * paths, wrap model files in ModelHolder, load native libraries, and read app or device facts:
 * package version, install and update times, process name and stored identifiers. A lambda
 * computes nothing until it is invoked, so costs and side effects, such as loading a library or
 * writing an id file, happen at first use, and only once when the lambda backs a lazy property.
 * Many of the lookups catch failures and return an empty string or zero.
 */
package app.widget.doodle

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Build
import android.os.Environment
import android.os.Process
import android.provider.Settings
import android.text.TextPaint
import app.context.AppContext
import app.core.ActivityTracker
import app.model.ModelHolder
import app.system.Log2
import app.util.AppUtils
import java.io.File
import java.util.UUID

/**
 * Factory lambdas of the Doodle module. Each one builds its value on demand,
 * e.g. as the initializer of a `lazy` property.
 */
object ValueProvider {

    /**
     * Returns a new, empty Path on each call; PROVIDER_9 delegates to it.
     */
    val PATH_FACTORY = { Path() }

    /**
     * Kind 0 hits an empty branch in loadNativeLibs, so this loads nothing and returns Unit;
     * PROVIDER_4 behaves the same, while PROVIDER_22 falls into the loading branch.
     */
    val CONFIG = { loadNativeLibs(0) }

    /**
     * Specialized factory for standard Canvas text paint.
     */
    val PROVIDER_8 = {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            // The literal is a Long because it exceeds Int range; toInt keeps the 32 ARGB bits and
            // yields a negative Int colour.
            color = 0xFFA8ACB2.toInt()
        }
    }

    /**
     * Kinds 2, 3 and 6 give a bare anti-aliased Paint, while kind 10 falls to the else branch,
     * which also sets FILL style.
     */
    val PROVIDER_2 = { createPaint(2) }
    val PROVIDER_4 = {
        loadNativeLibs(4)
    }

    val PROVIDER_22 = {
        loadNativeLibs(22)
    }

    val PROVIDER_5 = { Color.WHITE }

    val PROVIDER_9 = { PATH_FACTORY() }

    val PROVIDER_3 = { createPaint(3) }

    /**
     * Every kind in createPath yields a new empty Path, so 7 behaves the same as any other kind.
     */
    val PROVIDER_7 = { createPath(7) }

    val PROVIDER_10 = { createPaint(10) }

    val PROVIDER_11 = { getStringValue(11) }

    /**
     * Returns the install time for 12 or the last update time for 13, as milliseconds; either
     * falls back to 0 when the package lookup fails.
     */
    val PROVIDER_12 = { getLongValue(12) }

    val PROVIDER_13 = { getLongValue(13) }

    val PROVIDER_14 = { getStringValue(14) }

    val PROVIDER_17 = { getStringValue(17) }
    val PROVIDER_18 = { getStringValue(18) }
    /**
     * Returns the pair (versionName, versionCode), reading longVersionCode on API 28 and above; on
     * any exception it logs and returns ("", 0L).
     */
    val PROVIDER_19 = {
        try {
            val packageInfo = AppContext.getContext().packageManager.getPackageInfo(AppContext.getContext().packageName, 0)
            val versionCode = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION") packageInfo.versionCode.toLong()
            }
            Pair(packageInfo.versionName, versionCode)
        } catch (e: Exception) {
            Log2.error("", "", e, false, 0)
            Pair("", 0L)
        }
    }

    val PROVIDER_6 = { createPaint(6) }

    val PROVIDER_16 = { getStringValue(16) }

    /**
     * Kind 15 hashes the stored device id, and kind 16 reads or creates the GUID file.
     */
    val PROVIDER_15 = { getStringValue(15) }

    /**
     * Kind 21 has no branch of its own, so it falls to the else case and returns versionName; kind
     * 20 likewise returns the version code.
     */
    val PROVIDER_21 = { getStringValue(21) }

    val PROVIDER_20 = { getLongValue(20) }

    /**
     * Kinds 23 to 28 each select one of the count models; kind 29 falls to the else branch and
     * selects the M-LSD model.
     */
    val PROVIDER_23 = { createModel(23) }
    val PROVIDER_24 = { createModel(24) }
    val PROVIDER_25 = { createModel(25) }
    val PROVIDER_26 = { createModel(26) }
    val PROVIDER_27 = { createModel(27) }
    val PROVIDER_28 = { createModel(28) }
    val PROVIDER_29 = { createModel(29) }
}

private fun createPaint(kind: Int): Paint {
    return when (kind) {
        2 -> Paint(Paint.ANTI_ALIAS_FLAG)
        3 -> Paint(Paint.ANTI_ALIAS_FLAG)
        6 -> Paint(Paint.ANTI_ALIAS_FLAG)
        else -> Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    }
}

private fun createPath(kind: Int): Path {
    return when (kind) {
        1 -> Path()
        7 -> Path()
        9 -> Path()
        else -> Path()
    }
}

private fun createModel(kind: Int): ModelHolder {
    return when (kind) {
        23 -> {
            val context = AppContext.getContext()
            // The context is captured at this point, while the model load is handed to ModelHolder
            // as a lambda.
            ModelHolder { HandModel.getModel(context, "models/count_box.tflite") }
        }

        24 -> {
            val context = AppContext.getContext()
            ModelHolder { HandModel.getModel(context, "models/count_coin.tflite") }
        }

        25 -> {
            val context = AppContext.getContext()
            ModelHolder { HandModel.getModel(context, "models/count_pick.tflite") }
        }

        26 -> {
            val context = AppContext.getContext()
            ModelHolder { HandModel.getModel(context, "models/count_pill.tflite") }
        }

        27 -> {
            val context = AppContext.getContext()
            ModelHolder { HandModel.getModel(context, "models/count_pipe.tflite") }
        }

        28 -> {
            val context = AppContext.getContext()
            ModelHolder { HandModel.getModel(context, "models/count_wood.tflite") }
        }

        else -> {
            val context = AppContext.getContext()
            ModelHolder { HandModel.getModel(context, "models/M-LSD_320_tiny_fp32.tflite") }
        }
    }
}

private fun loadNativeLibs(kind: Int) {
    when (kind) {
        0 -> {}
        4 -> {}
        else -> {

            // capi is loaded before rsapi; if either is missing, System.loadLibrary throws
            // UnsatisfiedLinkError to the caller.
            System.loadLibrary("capi")
            System.loadLibrary("rsapi")
        }
    }
}

private fun getStringValue(kind: Int): String {
    return when (kind) {
        11 -> {
            // The setting may be null, which the elvis operator below turns into an empty string.
            var androidId = Settings.System.getString(
                AppContext.getContext().contentResolver, Settings.Secure.ANDROID_ID
            )
            // Two fixed values are treated as having no id and are replaced by an empty string.
            if (androidId == "9774d56d682e549c" || androidId == "unknown") {
                androidId = ""
            }
            androidId ?: ""
        }

        14 -> {
            // Device id kept in app storage, with a copy under external storage when readable.
            val fileName = ".${AppUtils.toHexString(AppUtils.md5("xdscanner".toByteArray()))}"
            // A missing or unreadable file yields null rather than an exception.
            var uuid = kotlin.runCatching {
                AppContext.getContext().openFileInput(fileName).reader().use { it.readText() }
            }.getOrNull()

            var legacyFile: File? = null
            // External storage is tried only when the internal value is blank, a top activity
            // exists and read permission is granted; legacyFile is kept even if the file is
            // absent, so a new id is also written there.
            if (uuid.isNullOrBlank()) {
                val act = ActivityTracker.getTopActivity()
                if (act != null && act.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    legacyFile = kotlin.runCatching {
                        val file = File(
                            Environment.getExternalStorageDirectory(), "Android/${fileName}"
                        )
                        if (file.exists()) {
                            uuid = file.readText()
                        }
                        file
                    }.getOrNull()
                }
            }

            val current = uuid
            val isValid = kotlin.runCatching {
                // A value is valid only when it parses as a UUID and round-trips unchanged;
                // uppercase text fails, because toString prints lowercase.
                !current.isNullOrBlank() && (UUID.fromString(current).toString() == current)
            }.getOrDefault(false)

            if (!isValid) {
                // The seed is Build.ID, HARDWARE and the stored android id; without that id it
                // uses Build.SERIAL unless that is empty or "unknown", and any exception leaves
                // the seed empty.
                val seedString = buildString {
                    if (AppContext.androidId.value.isNotEmpty()) {
                        append(android.os.Build.ID)
                        append('|')
                        append(android.os.Build.HARDWARE)
                        append('|')
                        append("ANDROID_ID")
                        append(':')
                        append(AppContext.androidId.value)
                    } else {
                        kotlin.runCatching {
                            val hardId = android.os.Build.SERIAL
                            if (!hardId.isNullOrEmpty() && hardId != "unknown") {
                                append(android.os.Build.ID)
                                append('|')
                                append(android.os.Build.HARDWARE)
                                append('|')
                                append("SERIAL")
                                append(':')
                                append(hardId)
                            }
                        }
                    }
                }
                val newUuid =
                    ((if (seedString.isNotEmpty()) UUID.nameUUIDFromBytes(seedString.toByteArray()) else null)
                        ?: UUID.randomUUID()).toString()
                uuid = newUuid

                // The writes are best-effort: failures are ignored, and the new id is still
                // returned from memory.
                kotlin.runCatching {
                    AppContext.getContext().openFileOutput(fileName, 0).writer().use { it.write(newUuid) }
                }

                legacyFile?.let { f -> kotlin.runCatching { f.writeText(newUuid) } }
            }
            // At this point uuid holds either the validated stored value or the newly generated
            // one.
            uuid!!
        }

        15 -> {
            AppUtils.toHexString(
                AppUtils.md5(
                    AppContext.deviceId.value.toByteArray()
                )
            )
        }

        17 -> {
            // Reads the process name declared in the application info, which is not necessarily
            // the process that is currently running.
            AppContext.getContext().applicationInfo.processName
        }

        18 -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Application.getProcessName()
            } else {
                // Before API 28, the hidden ActivityThread.currentProcessName is called by
                // reflection; if that fails, the name is looked up by this pid among the running
                // processes, or "" is returned.
                try {
                    val method = Class.forName(
                        "android.app.ActivityThread",
                        false,
                        Application::class.java.getClassLoader()
                    ).getDeclaredMethod("currentProcessName")
                    method.isAccessible = true
                    method.invoke(null) as String;
                } catch (e2: Exception) {
                    val pid = Process.myPid()
                    (AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses.firstOrNull { it.pid == pid }?.processName
                        ?: ""
                }
            }
        }

        16 -> {
            // Follows the same internal-then-external read as kind 14, but with a fixed file name
            // and no format check on what is read.
            var guid = kotlin.runCatching {
                AppContext.getContext().openFileInput(".GUID_uuid").reader().use { it.readText() }
            }.getOrNull()
            var legacyFile: File? = null
            if (guid.isNullOrBlank()) {
                val act = ActivityTracker.getTopActivity()
                if (act != null && act.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    legacyFile = kotlin.runCatching {
                        val file =
                            File(Environment.getExternalStorageDirectory(), "Android/.GUID_uuid")
                        if (file.exists()) {
                            guid = file.readText()
                        }
                        file
                    }.getOrNull()
                }
            }
            // Only a missing or empty value leads to a fresh random UUID, which is then saved to
            // both locations on a best-effort basis.
            if (guid.isNullOrEmpty()) {
                val newGuid = UUID.randomUUID().toString()
                guid = newGuid
                kotlin.runCatching {
                    AppContext.getContext().openFileOutput(".GUID_uuid", 0).writer()
                        .use { it.write(newGuid) }
                }
                legacyFile?.let { file -> kotlin.runCatching { file.writeText(newGuid) } }
            }
            guid ?: ""
        }

        else -> {
            // The default branch returns versionName, or "" after logging if the package lookup
            // throws.
            var result = ""
            try {
                result = AppContext.getContext().packageManager.getPackageInfo(AppContext.getContext().packageName, 0).versionName
            } catch (e: Exception) {
                Log2.error("", "", e, false, 0)
            }
            result
        }
    }
}

private fun getLongValue(kind: Int): Long {
    return when (kind) {
        12 -> kotlin.runCatching {
            AppContext.getContext().packageManager.getPackageInfo(
                AppContext.getContext().packageName, 0
            ).firstInstallTime
        }.getOrNull() ?: 0L

        13 -> kotlin.runCatching {
            AppContext.getContext().packageManager.getPackageInfo(
                AppContext.getContext().packageName, 0
            ).lastUpdateTime
        }.getOrNull() ?: 0L

        else -> {
            var result = 0L
            try {
                val pInfo = AppContext.getContext().packageManager.getPackageInfo(
                    AppContext.getContext().packageName, 0
                )
                // On API 28 and above the full longVersionCode is used; older releases widen the
                // int versionCode, and a failed lookup leaves 0.
                result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    pInfo.longVersionCode
                } else {
                    @Suppress("DEPRECATION") pInfo.versionCode.toLong()
                }
            } catch (e: Exception) {
                Log2.error("", "", e, false, 0)
            }
            result
        }
    }
}
