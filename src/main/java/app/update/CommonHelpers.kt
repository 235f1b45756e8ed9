/*
 * Converts small integer codes to and from names or other codes, and adds a few one-line helpers
 * for layout constraints, dialogs, string resources, logging, files and JSON. Each mapper is a
 * chain of equality checks with no state, so the functions can be called in any order. For unknown
 * input there are two families of mapper: those ending in a throw (NullPointerException or
 * IllegalArgumentException) reject it, while the rest return the literal text "null". Several
 * pairs share one table and differ only in that fallback, so callers choose by how out-of-range
 * values should be handled.
 */
@file:JvmName("CommonHelpers")

package app.update

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.fragment.app.FragmentActivity
import app.widget.dialog.Dialog
import com.tencent.mm.opensdk.utils.Log
import java.io.File
import org.json.JSONObject
import app.util3.BaseBuilder

/**
 * Sets the element's width to match its parent as a side effect on scope, then returns the bottom
 * anchor so the caller can link it.
 */
fun bottomAnchorFullWidth(dimension: Dimension.Companion, scope: ConstrainScope): HorizontalAnchorable {
    scope.width = dimension.matchParent
    return scope.bottom
}

/**
 * Accepts only 1 through 6. Any other value, including 0, throws NullPointerException instead of
 * returning a default. pushTokenTypeName gives the same names but returns "null" for unknown
 * values.
 */
fun pushCommandName(command: Int): String {
    if (command == 1) {
        return "DISABLE_PUSH"
    }
    if (command == 2) {
        return "ENABLE_PUSH"
    }
    if (command == 3) {
        return "UPLOAD_HUAWEI_TOKEN"
    }
    if (command == 4) {
        return "UPLOAD_FCM_TOKEN"
    }
    if (command == 5) {
        return "UPLOAD_COS_TOKEN"
    }
    if (command != 6) {
        throw NullPointerException()
    }
    return "UPLOAD_FTOS_TOKEN"
}

/**
 * Maps 1 through 5 to presence mode names and throws NullPointerException for anything else.
 * presenceStatusName has the same table but falls back to "null".
 */
fun presenceModeName(mode: Int): String {
    if (mode == 1) {
        return "chat"
    }
    if (mode == 2) {
        return "available"
    }
    if (mode == 3) {
        return "away"
    }
    if (mode == 4) {
        return "xa"
    }
    if (mode != 5) {
        throw NullPointerException()
    }
    return "dnd"
}

/**
 * Covers 1 through 10. Anything else yields the four-character string "null", not a null
 * reference, so a null check cannot detect an unknown token.
 */
fun jsonTokenName(token: Int): String {
    if (token == 1) {
        return "BEGIN_ARRAY"
    }
    if (token == 2) {
        return "END_ARRAY"
    }
    if (token == 3) {
        return "BEGIN_OBJECT"
    }
    if (token == 4) {
        return "END_OBJECT"
    }
    if (token == 5) {
        return "NAME"
    }
    if (token == 6) {
        return "STRING"
    }
    if (token == 7) {
        return "NUMBER"
    }
    if (token == 8) {
        return "BOOLEAN"
    }
    if (token == 9) {
        return "NULL"
    }
    return if (token == 10) "END_DOCUMENT" else "null"
}

/**
 * Same table as pushCommandName, but out-of-range input such as 0 or 7 returns the string "null"
 * instead of throwing.
 */
fun pushTokenTypeName(type: Int): String {
    if (type == 1) {
        return "DISABLE_PUSH"
    }
    if (type == 2) {
        return "ENABLE_PUSH"
    }
    if (type == 3) {
        return "UPLOAD_HUAWEI_TOKEN"
    }
    if (type == 4) {
        return "UPLOAD_FCM_TOKEN"
    }
    if (type == 5) {
        return "UPLOAD_COS_TOKEN"
    }
    return if (type == 6) "UPLOAD_FTOS_TOKEN" else "null"
}

/**
 * Lenient twin of presenceModeName: 0 or 6 gives the string "null".
 */
fun presenceStatusName(status: Int): String {
    if (status == 1) {
        return "chat"
    }
    if (status == 2) {
        return "available"
    }
    if (status == 3) {
        return "away"
    }
    if (status == 4) {
        return "xa"
    }
    return if (status == 5) "dnd" else "null"
}

/**
 * Names the same 1 through 24 range that toIndex accepts. Outside that range the result is the
 * string "null".
 */
fun dataTypeName(type: Int): String {
    if (type == 1) {
        return "DeviceInfo"
    }
    if (type == 2) {
        return "AppInstallList"
    }
    if (type == 3) {
        return "AppActiveList"
    }
    if (type == 4) {
        return "Bluetooth"
    }
    if (type == 5) {
        return "Location"
    }
    if (type == 6) {
        return "Account"
    }
    if (type == 7) {
        return "WIFI"
    }
    if (type == 8) {
        return "Cellular"
    }
    if (type == 9) {
        return "TopApp"
    }
    if (type == 10) {
        return "BroadcastAction"
    }
    if (type == 11) {
        return "BroadcastActionAdded"
    }
    if (type == 12) {
        return "BroadcastActionRemoved"
    }
    if (type == 13) {
        return "BroadcastActionReplaced"
    }
    if (type == 14) {
        return "BroadcastActionDataCleared"
    }
    if (type == 15) {
        return "BroadcastActionRestarted"
    }
    if (type == 16) {
        return "BroadcastActionChanged"
    }
    if (type == 17) {
        return "AppPermission"
    }
    if (type == 18) {
        return "WifiDevicesMac"
    }
    if (type == 19) {
        return "ActivityActiveTimeStamp"
    }
    if (type == 20) {
        return "DeviceBaseInfo"
    }
    if (type == 21) {
        return "DeviceInfoV2"
    }
    if (type == 22) {
        return "Battery"
    }
    if (type == 23) {
        return "Storage"
    }
    return if (type == 24) "AppIsInstalled" else "null"
}

/**
 * Only 1, 2 and 3 are named, so 4, for example, returns "null".
 */
fun registrationEventName(event: Int): String {
    if (event == 1) {
        return "RegIdExpired"
    }
    if (event == 2) {
        return "PackageUnregistered"
    }
    return if (event == 3) "Init" else "null"
}

/**
 * Matching uses equals, so it is exact and case-sensitive and "Available" is rejected. A null name
 * throws NullPointerException before any comparison. An unrecognised name throws
 * IllegalArgumentException with the name appended to a fixed prefix. Results run 1 through 8 in
 * the order checked.
 */
fun parsePresenceType(name: String?): Int {
    if (name == null) {
        throw NullPointerException("Name is null")
    }
    if (name.equals("available")) {
        return 1
    }
    if (name.equals("unavailable")) {
        return 2
    }
    if (name.equals("subscribe")) {
        return 3
    }
    if (name.equals("subscribed")) {
        return 4
    }
    if (name.equals("unsubscribe")) {
        return 5
    }
    if (name.equals("unsubscribed")) {
        return 6
    }
    if (name.equals("error")) {
        return 7
    }
    if (name.equals("probe")) {
        return 8
    }
    throw IllegalArgumentException("No enum constant com.xiaomi.push.hu.b.".plus(name))
}

/**
 * Reverses toResultCode for most codes: 9000 gives 1, 6001 gives 3, 6002 gives 4, 4001 gives 6,
 * 5000 gives 7 and 8000 gives 8. Everything else, including 4000 and 6007, falls to 2, so
 * toResultCode(5) = 6007 comes back as 2 rather than 5.
 */
fun toStatusCode(code: Int): Int {
    if (code == 4001) {
        return 6
    }
    if (code == 5000) {
        return 7
    }
    if (code == 8000) {
        return 8
    }
    if (code == 9000) {
        return 1
    }
    if (code == 6001) {
        return 3
    }
    return if (code == 6002) 4 else 2
}

/**
 * Accepts indexes 1 through 8 and throws NullPointerException for any other. For example, 1 gives
 * 9000 and 7 gives 5000.
 */
fun toResultCode(index: Int): Int {
    if (index == 1) {
        return 9000
    }
    if (index == 2) {
        return 4000
    }
    if (index == 3) {
        return 6001
    }
    if (index == 4) {
        return 6002
    }
    if (index == 5) {
        return 6007
    }
    if (index == 6) {
        return 4001
    }
    if (index == 7) {
        return 5000
    }
    if (index != 8) {
        throw NullPointerException()
    }
    return 8000
}

/**
 * Returns its argument unchanged for 1 through 24 and throws NullPointerException otherwise, so it
 * acts purely as a range check over dataTypeName's table.
 */
fun toIndex(value: Int): Int {
    if (value == 1) {
        return 1
    }
    if (value == 2) {
        return 2
    }
    if (value == 3) {
        return 3
    }
    if (value == 4) {
        return 4
    }
    if (value == 5) {
        return 5
    }
    if (value == 6) {
        return 6
    }
    if (value == 7) {
        return 7
    }
    if (value == 8) {
        return 8
    }
    if (value == 9) {
        return 9
    }
    if (value == 10) {
        return 10
    }
    if (value == 11) {
        return 11
    }
    if (value == 12) {
        return 12
    }
    if (value == 13) {
        return 13
    }
    if (value == 14) {
        return 14
    }
    if (value == 15) {
        return 15
    }
    if (value == 16) {
        return 16
    }
    if (value == 17) {
        return 17
    }
    if (value == 18) {
        return 18
    }
    if (value == 19) {
        return 19
    }
    if (value == 20) {
        return 20
    }
    if (value == 21) {
        return 21
    }
    if (value == 22) {
        return 22
    }
    if (value == 23) {
        return 23
    }
    if (value != 24) {
        throw NullPointerException()
    }
    return 24
}

/**
 * Identity for 1 through 88, then a piecewise table of larger codes up to 1004 for inputs through
 * 129. Anything outside 1 through 129 throws NullPointerException.
 */
fun toEventCode(value: Int): Int {
    if (value == 1) {
        return 1
    }
    if (value == 2) {
        return 2
    }
    if (value == 3) {
        return 3
    }
    if (value == 4) {
        return 4
    }
    if (value == 5) {
        return 5
    }
    if (value == 6) {
        return 6
    }
    if (value == 7) {
        return 7
    }
    if (value == 8) {
        return 8
    }
    if (value == 9) {
        return 9
    }
    if (value == 10) {
        return 10
    }
    if (value == 11) {
        return 11
    }
    if (value == 12) {
        return 12
    }
    if (value == 13) {
        return 13
    }
    if (value == 14) {
        return 14
    }
    if (value == 15) {
        return 15
    }
    if (value == 16) {
        return 16
    }
    if (value == 17) {
        return 17
    }
    if (value == 18) {
        return 18
    }
    if (value == 19) {
        return 19
    }
    if (value == 20) {
        return 20
    }
    if (value == 21) {
        return 21
    }
    if (value == 22) {
        return 22
    }
    if (value == 23) {
        return 23
    }
    if (value == 24) {
        return 24
    }
    if (value == 25) {
        return 25
    }
    if (value == 26) {
        return 26
    }
    if (value == 27) {
        return 27
    }
    if (value == 28) {
        return 28
    }
    if (value == 29) {
        return 29
    }
    if (value == 30) {
        return 30
    }
    if (value == 31) {
        return 31
    }
    if (value == 32) {
        return 32
    }
    if (value == 33) {
        return 33
    }
    if (value == 34) {
        return 34
    }
    if (value == 35) {
        return 35
    }
    if (value == 36) {
        return 36
    }
    if (value == 37) {
        return 37
    }
    if (value == 38) {
        return 38
    }
    if (value == 39) {
        return 39
    }
    if (value == 40) {
        return 40
    }
    if (value == 41) {
        return 41
    }
    if (value == 42) {
        return 42
    }
    if (value == 43) {
        return 43
    }
    if (value == 44) {
        return 44
    }
    if (value == 45) {
        return 45
    }
    if (value == 46) {
        return 46
    }
    if (value == 47) {
        return 47
    }
    if (value == 48) {
        return 48
    }
    if (value == 49) {
        return 49
    }
    if (value == 50) {
        return 50
    }
    if (value == 51) {
        return 51
    }
    if (value == 52) {
        return 52
    }
    if (value == 53) {
        return 53
    }
    if (value == 54) {
        return 54
    }
    if (value == 55) {
        return 55
    }
    if (value == 56) {
        return 56
    }
    if (value == 57) {
        return 57
    }
    if (value == 58) {
        return 58
    }
    if (value == 59) {
        return 59
    }
    if (value == 60) {
        return 60
    }
    if (value == 61) {
        return 61
    }
    if (value == 62) {
        return 62
    }
    if (value == 63) {
        return 63
    }
    if (value == 64) {
        return 64
    }
    if (value == 65) {
        return 65
    }
    if (value == 66) {
        return 66
    }
    if (value == 67) {
        return 67
    }
    if (value == 68) {
        return 68
    }
    if (value == 69) {
        return 69
    }
    if (value == 70) {
        return 70
    }
    if (value == 71) {
        return 71
    }
    if (value == 72) {
        return 72
    }
    if (value == 73) {
        return 73
    }
    if (value == 74) {
        return 74
    }
    if (value == 75) {
        return 75
    }
    if (value == 76) {
        return 76
    }
    if (value == 77) {
        return 77
    }
    if (value == 78) {
        return 78
    }
    if (value == 79) {
        return 79
    }
    if (value == 80) {
        return 80
    }
    if (value == 81) {
        return 81
    }
    if (value == 82) {
        return 82
    }
    if (value == 83) {
        return 83
    }
    if (value == 84) {
        return 84
    }
    if (value == 85) {
        return 85
    }
    if (value == 86) {
        return 86
    }
    if (value == 87) {
        return 87
    }
    if (value == 88) {
        return 88
    }
    // An offset of 5 starts here and holds through input 121, so 100 gives 105 and 121 gives 126.
    if (value == 89) {
        return 94
    }
    if (value == 90) {
        return 95
    }
    if (value == 91) {
        return 96
    }
    if (value == 92) {
        return 97
    }
    if (value == 93) {
        return 98
    }
    if (value == 94) {
        return 99
    }
    if (value == 95) {
        return 100
    }
    if (value == 96) {
        return 101
    }
    if (value == 97) {
        return 102
    }
    if (value == 98) {
        return 103
    }
    if (value == 99) {
        return 104
    }
    if (value == 100) {
        return 105
    }
    if (value == 101) {
        return 106
    }
    if (value == 102) {
        return 107
    }
    if (value == 103) {
        return 108
    }
    if (value == 104) {
        return 109
    }
    if (value == 105) {
        return 110
    }
    if (value == 106) {
        return 111
    }
    if (value == 107) {
        return 112
    }
    if (value == 108) {
        return 113
    }
    if (value == 109) {
        return 114
    }
    if (value == 110) {
        return 115
    }
    if (value == 111) {
        return 116
    }
    if (value == 112) {
        return 117
    }
    if (value == 113) {
        return 118
    }
    if (value == 114) {
        return 119
    }
    if (value == 115) {
        return 120
    }
    if (value == 116) {
        return 121
    }
    if (value == 117) {
        return 122
    }
    if (value == 118) {
        return 123
    }
    if (value == 119) {
        return 124
    }
    if (value == 120) {
        return 125
    }
    if (value == 121) {
        return 126
    }
    // The offset stops: 122 gives 130 and 123 gives 140, then 124 and 125 continue at 141 and 142.
    if (value == 122) {
        return 130
    }
    if (value == 123) {
        return 140
    }
    if (value == 124) {
        return 141
    }
    if (value == 125) {
        return 142
    }
    // The last four inputs, 126 through 129, map to 1001 through 1004.
    if (value == 126) {
        return 1001
    }
    if (value == 127) {
        return 1002
    }
    if (value == 128) {
        return 1003
    }
    if (value != 129) {
        throw NullPointerException()
    }
    return 1004
}

/**
 * Returns a fixed Chinese message for statuses 1 through 8 and throws NullPointerException for any
 * other value.
 */
fun payStatusMessage(status: Int): String {
    if (status == 1) {
        return "处理成功"
    }
    if (status == 2) {
        return "系统繁忙，请稍后再试"
    }
    if (status == 3) {
        return "用户取消"
    }
    if (status == 4) {
        return "网络连接异常"
    }
    if (status == 5) {
        return "支付未完成"
    }
    if (status == 6) {
        return "参数错误"
    }
    if (status == 7) {
        return "重复请求"
    }
    if (status != 8) {
        throw NullPointerException()
    }
    return "支付结果确认中"
}

/**
 * 1 and 2 give true, 3 and 4 give false, and any other code throws NullPointerException. The
 * nesting only changes the order of these checks.
 */
fun isSuccessCode(code: Int): Boolean {
    if (code == 1) {
        return true
    }
    if (code != 2) {
        if (code == 3) {
            return false
        }
        if (code != 4) {
            throw NullPointerException()
        }
        return false
    }
    return true
}

/**
 * Flags 1 and 3 give true, flags 2 and 4 give false, and anything else throws
 * NullPointerException.
 */
fun isEnabledFlag(flag: Int): Boolean {
    if (flag == 1) {
        return true
    }
    if (flag == 2) {
        return false
    }
    if (flag == 3) {
        return true
    }
    if (flag != 4) {
        throw NullPointerException()
    }
    return false
}

/**
 * defaultValue is parsed on every call before the lookup, so a non-numeric default such as "x"
 * throws NumberFormatException even when key exists. optInt returns a stored number, or a numeric
 * string coerced to int, and otherwise falls back to the parsed default.
 */
fun optIntOrParse(defaultValue: String, json: JSONObject, key: String): Int {
    return json.optInt(key, defaultValue.toInt())
}

/**
 * Wraps the path in a File without checking that it exists, then passes it to
 * BaseBuilder.uriFromFile for the Uri.
 */
fun fileToUri(path: String): Uri {
    return BaseBuilder.uriFromFile(File(path))
}


/**
 * Like bottomAnchorFullWidth, but also sets height to fillToConstraints so the height comes from
 * the vertical constraints. Returns the top anchor for the caller to link.
 */
fun topAnchorFullSize(dimension: Dimension.Companion, scope: ConstrainScope): HorizontalAnchorable {
    scope.width = dimension.matchParent
    scope.height = dimension.fillToConstraints
    return scope.top
}

/**
 * style is passed to setCancelable and content to setCanceledOnTouchOutside. The dialog is
 * returned without being shown.
 */
fun createDialog(context: FragmentActivity, style: Boolean, content: Boolean): Dialog {
    val dialog = Dialog(context)
    dialog.setCancelable(style)
    dialog.setCanceledOnTouchOutside(content)
    return dialog
}

// The composer used for the string lookup and its change flags are passed implicitly.
@Composable
fun stringResourceOf(
    composer: Composer,
    changes: Int,
    resId: Int
): String {
    // changes serves as the group key. The start and end calls must stay paired around the lookup
    // or the composer's group structure breaks.
    composer.startReplaceableGroup(changes)
    val stringResource = stringResource(resId)
    composer.endReplaceableGroup()
    return stringResource
}



/**
 * Appends the exception message to the caller's builder, so the builder stays changed after the
 * call, and a null message adds the text "null". The whole buffer is then logged at error level
 * under tag.
 */
fun logException(e: Exception, builder: StringBuilder, tag: String) {
    builder.append(e.message)
    Log.e(tag, builder.toString())
}

/**
 * Returns normally only for null; any non-null value throws ClassCastException.
 */
fun requireNullObject(value: Any?) {
    if (value != null) {
        throw ClassCastException()
    }
}

/**
 * Checks the filesystem at call time, so the result can change before the caller acts on it.
 */
fun fileExists(path: String): Boolean {
    return File(path).exists()
}
