/*
 * Routes clicks from SelectFileFragment and its folder-authorization dialog through one listener
 * whose type code picks the action. Codes 0, 3 and 4 switch the file tab, 1 closes the fragment,
 * and 2 opens a search screen. Code 5 and any unlisted code dismiss the dialog, while 6 dismisses
 * it and asks for all-files access. Every branch applies the same debounce before acting,
 * comparing the time since the last click held in the caller's LongRef with the double-tap
 * timeout.
 */
package app.ui.callbacks

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.who

import app.ui.convert.SearchPdfFragment
import app.ui.convert.SelectFileFragment
import app.export.FragmentTransitionManager
import app.util5.CommonUtils

import com.norvetor.scanner.R

import kotlin.jvm.internal.Ref
import l1.m_2

class SelectFileClickListener(
    private val lastClickTime: Ref.LongRef,
    private val view: View,
    private val fragment: SelectFileFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClickTime.element
                // The stored time is overwritten before the check, so a burst of taps keeps the
                // listener quiet. With a 300 ms timeout, taps at 0, 200 and 450 ms act only on the
                // first, because each gap (200, then 250) is measured from the previous tap, not
                // the last accepted one.
                lastClickTime.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    // Code 0 selects tab 3, code 3 selects tab 1 and code 4 selects tab 2. Tapping
                    // the tab already selected neither redraws the icons nor reloads the list. The
                    // icons update before the files load.
                    if (fragment.selectedTab != 3) {
                        fragment.selectedTab = 3
                        fragment.updateTabIcons()
                        fragment.loadSelectedFiles()
                    }
                }
            }

            1 -> { // Back
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClickTime.element
                lastClickTime.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    CommonUtils.getByName(fragment.who)?.let { manager ->
                        FragmentTransitionManager.closeFragment(manager, fragment)
                    }
                }
            }

            2 -> { // Search
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClickTime.element
                lastClickTime.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    // The search screen is built from this fragment's mode and state and started
                    // through CommonUtils.getDefault() with 3 and an empty list.
                    SearchPdfFragment.Companion.getInstance(
                        fragment.mode, fragment.state
                    ).let { newFragment ->
                        CommonUtils.getDefault()
                            .start(newFragment, 3, arrayOf<String>().toList())
                    }
                }
            }

            3 -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClickTime.element
                lastClickTime.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    if (fragment.selectedTab != 1) {
                        fragment.selectedTab = 1
                        fragment.updateTabIcons()
                        fragment.loadSelectedFiles()
                    }
                }
            }

            4 -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClickTime.element
                lastClickTime.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    if (fragment.selectedTab != 2) {
                        fragment.selectedTab = 2
                        fragment.updateTabIcons()
                        fragment.loadSelectedFiles()
                    }
                }
            }

            5 -> { // Dismisses the folder auth dialog
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClickTime.element
                lastClickTime.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    fragment.callbackHolder?.dismiss()
                    // The holder is cleared after dismissing, so a repeated tap finds null and the
                    // safe call skips dismiss.
                    fragment.callbackHolder = null
                }
            }

            6 -> { // Dismisses the dialog and opens the all-files access settings
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClickTime.element
                lastClickTime.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    fragment.callbackHolder?.dismiss()
                    fragment.callbackHolder = null
                    // The activity may be null here when the fragment is detached.
                    val activity = fragment.activity as AppCompatActivity?
                    var authSuccess = false
                    try {
                        val intent = Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION")
                        // A null activity makes the !! throw inside the try, so that case ends in
                        // the catch and the toast. The same happens when no screen can handle the
                        // settings intent.
                        intent.data = Uri.parse("package:${activity!!.packageName}")
                        // The result goes to the activity's onActivityResult with this request
                        // code, not to the fragment.
                        activity.startActivityForResult(intent, 9001)
                        authSuccess = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // authSuccess is true only when startActivityForResult returned without
                    // throwing.
                    if (!authSuccess) {
                        // fallback: can't open system settings
                        fragment.showToast(m_2.s(R.string.cvt_show_msg1))
                    } else {
                        // pendingRefresh is set only after the settings screen was launched.
                        fragment.pendingRefresh = 1
                    }
                }
            }

            else -> { // Dismisses the dialog
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClickTime.element
                lastClickTime.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    fragment.callbackHolder?.dismiss()
                    fragment.callbackHolder = null
                }
            }
        }
    }
}
