/*
 * Turns a tap into one fixed response, picked by the action number set at construction. For
 * actions 0 to 14, the handler first checks the tap against the stored time of the last tap in a
 * LongRef. If the tap passes, it opens a screen through CommonUtils.getDefault().start with 2 and
 * an empty list, or opens a web page. The binding constructor always uses action 15, which skips
 * this check and clears a dialog's edit text. If several listeners share one LongRef, a tap on any
 * of them holds back quick taps on the others.
 */
package app.ui.mine2

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.TextView
import app.convert3.UserSession
import app.scan.databinding.DialogSingleEditBinding
import app.ui.mine.AccountDeleteFragment
import app.ui.mine.AccountFragment
import app.ui.helper.AppHelper
import app.ui.mine.SignInFragment
import app.ui.setting.AboutFragment
import app.ui.setting.FeedbackFragment
import app.ui.setting.HelpFragment
import app.ui.setting.HelpServiceTelFragment
import app.ui.setting.SettingImageFilterFragment
import app.ui.setting.SettingsFragment
import app.util5.CommonUtils
import app.ui.webbinding.WebLauncher
import appx.widget.ListTile
import appx.widget.TextViewX
import kotlin.jvm.internal.Ref
import android.os.Bundle
import app.ui.setting.SettingOcrLangFragment

// Click handler for the settings and account screens; taps that follow the previous one
// within the double-tap timeout are ignored.
internal class ActionClickListener : View.OnClickListener {
    /**
     * Picks the branch in onClick and never changes. Values 0 to 14 expect a LongRef payload;
     * action 15 reaches the else branch.
     */
    private val actionId: Int
    /**
     * Each branch casts this to its own view type: ListTile for most, and TextViewX, TextView or
     * ImageView for the rest. A view of the wrong type throws ClassCastException at tap time, not
     * at construction.
     */
    private val target: View
    /**
     * Holds either the LongRef with the last tap time or the DialogSingleEditBinding whose text
     * the else branch clears.
     */
    private val payload: Any

    /**
     * Form for a dialog's clear button. It hard-wires action 15, so taps always go to the else
     * branch and are never held back.
     */
    constructor(view: ImageView, binding: DialogSingleEditBinding) {
        this.actionId = 15
        this.target = view
        this.payload = binding
    }

    /**
     * Form for checked taps. Every tap writes to the LongRef, so the caller owns it and may share
     * it between listeners.
     */
    constructor(payload: Ref.LongRef, target: View, actionId: Int) {
        this.actionId = actionId
        this.payload = payload
        this.target = target
    }

    override fun onClick(view: View) {
        val action = this.actionId; val target = this.target; val payload = this.payload
        var temp: Ref.LongRef; var elapsed: Long
        when (action) {
            0 -> {
                elapsed = SystemClock.elapsedRealtime()
                temp = payload as Ref.LongRef
                // The new time is stored before the check, even for taps that are ignored, so a
                // steady run of quick taps stays ignored. For example, with a 300 ms timeout, taps
                // at 10,000 and 10,200 ms give a delta of 200 and the second is dropped. A third
                // tap at 10,600 gives 400 and goes through.
                val delta = elapsed - temp.element; temp.element = elapsed
                // The check is strictly greater, so a tap exactly at the timeout is still ignored.
                // elapsedRealtime only moves forward and ignores wall-clock changes, so a clock
                // change cannot make the delta negative.
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = target as ListTile
                    val f = AccountDeleteFragment()
                    // Every screen opens through this same start call with 2 and an empty list;
                    // actions differ only in the fragment and its arguments.
                    CommonUtils.getDefault().start(f, 2,
                        arrayOf<String>().asList())
                }
            }
            3 -> {
                elapsed = SystemClock.elapsedRealtime()
                temp = payload as Ref.LongRef
                val delta = elapsed - temp.element; temp.element = elapsed
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = target as ListTile
                    val hasUser = UserSession.hasLoggedInUser()
                    // The account screen opens only when a user exists and is signed in (not a
                    // guest); every other combination opens sign-in.
                    if (hasUser && UserSession.isLoggedIn()) {
                        val f = AccountFragment()
                        CommonUtils.getDefault().start(f, 2,
                            arrayOf<String>().asList())
                    } else {
                        val f = SignInFragment()
                        CommonUtils.getDefault().start(f, 2,
                            arrayOf<String>().asList())
                    }
                }
            }
            6 -> {
                elapsed = SystemClock.elapsedRealtime()
                temp = payload as Ref.LongRef
                val delta = elapsed - temp.element; temp.element = elapsed
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = target as TextViewX
                    val hasUser = UserSession.hasLoggedInUser()
                    // Only a missing user or a false isLoggedIn leads to sign-in. For a signed-in
                    // user, the tap is taken but nothing opens.
                    if (!hasUser || !UserSession.isLoggedIn()) {
                        val f = SignInFragment()
                        CommonUtils.getDefault().start(f, 2,
                            arrayOf<String>().asList())
                    }
                }
            }
            7 -> {
                elapsed = SystemClock.elapsedRealtime()
                temp = payload as Ref.LongRef
                val delta = elapsed - temp.element; temp.element = elapsed
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = target as ImageView
                }
            }
            9 -> {
                elapsed = SystemClock.elapsedRealtime()
                temp = payload as Ref.LongRef
                val delta = elapsed - temp.element; temp.element = elapsed
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = target as ListTile
                    // Unlike the other actions, this one opens a fixed web page through
                    // WebLauncher instead of starting a fragment.
                    WebLauncher.openUrl("https://homepage.example")
                }
            }
            13 -> {
                elapsed = SystemClock.elapsedRealtime()
                temp = payload as Ref.LongRef
                val delta = elapsed - temp.element; temp.element = elapsed
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = target as ListTile
                }
            }
            2 -> {
                elapsed = SystemClock.elapsedRealtime()
                temp = payload as Ref.LongRef
                val delta = elapsed - temp.element; temp.element = elapsed
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = target as ListTile
                    val f = SettingsFragment()
                    CommonUtils.getDefault().start(f, 2,
                        arrayOf<String>().asList())
                }
            }
            4 -> {
                elapsed = SystemClock.elapsedRealtime()
                temp = payload as Ref.LongRef
                val delta = elapsed - temp.element; temp.element = elapsed
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = target as ListTile
                    val f = HelpFragment()
                    CommonUtils.getDefault().start(f, 2,
                        arrayOf<String>().asList())
                }
            }
            5 -> {
                elapsed = SystemClock.elapsedRealtime()
                temp = payload as Ref.LongRef
                val delta = elapsed - temp.element; temp.element = elapsed
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = target as ListTile
                    val f = AboutFragment()
                    CommonUtils.getDefault().start(f, 2,
                        arrayOf<String>().asList())
                }
            }
            10 -> {
                elapsed = SystemClock.elapsedRealtime()
                temp = payload as Ref.LongRef
                val delta = elapsed - temp.element; temp.element = elapsed
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = target as ListTile
                    val f = HelpServiceTelFragment()
                    CommonUtils.getDefault().start(f, 2,
                        arrayOf<String>().asList())
                }
            }
            11 -> {
                elapsed = SystemClock.elapsedRealtime()
                temp = payload as Ref.LongRef
                val delta = elapsed - temp.element; temp.element = elapsed
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = target as ListTile
                    val f = FeedbackFragment()
                    CommonUtils.getDefault().start(f, 2,
                        arrayOf<String>().asList())
                }
            }
            // Actions 1 and 8 behave the same: both cast to TextView and open the VIP join screen
            // with false.
            1 -> {
                elapsed = SystemClock.elapsedRealtime()
                temp = payload as Ref.LongRef
                val delta = elapsed - temp.element; temp.element = elapsed
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = target as TextView
                    val f = AppHelper.newJoinVipFragment(false)
                    CommonUtils.getDefault().start(f, 2,
                        arrayOf<String>().asList())
                }
            }
            8 -> {
                elapsed = SystemClock.elapsedRealtime()
                temp = payload as Ref.LongRef
                val delta = elapsed - temp.element; temp.element = elapsed
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = target as TextView
                    val f = AppHelper.newJoinVipFragment(false)
                    CommonUtils.getDefault().start(f, 2,
                        arrayOf<String>().asList())
                }
            }
            14 -> {
                elapsed = SystemClock.elapsedRealtime()
                temp = payload as Ref.LongRef
                val delta = elapsed - temp.element; temp.element = elapsed
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = target as ListTile
                    val f = SettingOcrLangFragment()
                    // The arguments are attached before start so the fragment has them when it is
                    // created: type 1 and a language key set explicitly to null.
                    val args = Bundle()
                    args.putInt(SettingOcrLangFragment.ARG_TYPE, 1)
                    args.putString(SettingOcrLangFragment.ARG_LANG, null)
                    f.arguments = args
                    CommonUtils.getDefault().start(f, 2,
                        arrayOf<String>().asList())
                }
            }
            12 -> {
                elapsed = SystemClock.elapsedRealtime()
                temp = payload as Ref.LongRef
                val delta = elapsed - temp.element; temp.element = elapsed
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = target as ListTile
                    val f = SettingImageFilterFragment()
                    CommonUtils.getDefault().start(f, 2,
                        arrayOf<String>().asList())
                }
            }
            else -> {
                // Reached through the binding constructor's action 15. Setting the text to null
                // leaves the field empty, and no tap check applies here.
                val v = target as ImageView
                (payload as DialogSingleEditBinding).editText.text = null
            }
        }
    }
}
