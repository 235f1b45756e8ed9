/*
 * Applies a finished scan to the UI for one source number, as FileScanner passes it: 1 for the
 * phone, 2 and 3 for the two app folders. Each branch saves an auth flag in ConvertConfigStore,
 * marks the matching ConvertFileCache list as loaded, and sets the fragment's unauthorized flag
 * for that source. Only when that source's tab is selected does it also close an open Dialog and
 * show the cached list.
 */
package app.convert

import app.cache.ConvertConfigStore
import app.ui.callbacks.HttpConfig
import app.widget.dialog.Dialog
import app.export.activityDialogs
import app.export.dismissDialog

class SearchResultNotifier(
    val fragmentHolder: HttpConfig,
    val searchType: Int
) {
    suspend fun notify() {
        // Any other searchType matches no branch and changes nothing.
        when (searchType) {
            1 -> {
                ConvertConfigStore.store.putBoolean("authPhoneSearch", true)
                ConvertFileCache.phoneLoaded = true
                val fragment = fragmentHolder.oqqUnauthorizedQq
                fragment.phoneUnauthorized = true
                // If another tab is selected, the flags are still saved but the list is not shown.
                if (fragment.selectedTab == 1) {
                    val activity = fragment.activity
                    // dismissDialog is called only when the entry stored for this activity is a
                    // Dialog.
                    if (activity != null && activityDialogs[activity] is Dialog) {
                        dismissDialog(activity)
                    }
                    fragmentHolder.oqqUnauthorizedQq.showFiles(ConvertFileCache.phoneDatas)
                }
            }
            2 -> {
                ConvertConfigStore.store.putBoolean("authWechatSearch", true)
                ConvertFileCache.wechatLoaded = true
                val fragment = fragmentHolder.oqqUnauthorizedQq
                fragment.wechatUnauthorized = true
                if (fragment.selectedTab == 2) {
                    val activity = fragment.activity
                    if (activity != null && activityDialogs[activity] is Dialog) {
                        dismissDialog(activity)
                    }
                    fragmentHolder.oqqUnauthorizedQq.showFiles(ConvertFileCache.wechatDatas)
                }
            }
            3 -> {
                ConvertConfigStore.store.putBoolean("authQqSearch", true)
                ConvertFileCache.qqLoaded = true
                val fragment = fragmentHolder.oqqUnauthorizedQq
                fragment.qqUnauthorized = true
                if (fragment.selectedTab == 3) {
                    val activity = fragment.activity
                    if (activity != null && activityDialogs[activity] is Dialog) {
                        dismissDialog(activity)
                    }
                    fragmentHolder.oqqUnauthorizedQq.showFiles(ConvertFileCache.qqDatas)
                }
            }
        }
    }
}
