package app.ui.mine2

// The branches of ActionClickListener.onClick (app/ui/mine2) that name classes of parts not built
// yet, unchanged. This file is a holding place on the not-yet-built list: each part moves its
// branch back into the `when (action)` of ActionClickListener (and drops its id from the branch
// that holds the parked ids there) when its class builds, and the file goes once empty.
// - 12: SettingImageFilterFragment (waits for the scan part's app.ui.scan.ImageFilterAdapter)

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.TextView
import app.convert3.UserSession
import app.scan.databinding.DialogSingleEditBinding
import app.ui.helper.AppHelper
import app.ui.mine.AccountDeleteFragment
import app.ui.mine.AccountFragment
import app.ui.mine.SignInFragment
import app.ui.setting.AboutFragment
import app.ui.setting.FeedbackFragment
import app.ui.setting.HelpFragment
import app.ui.setting.HelpServiceTelFragment
import app.ui.setting.SettingImageFilterFragment
import app.ui.setting.SettingOcrLangFragment
import app.ui.setting.SettingsFragment
import app.util5.CommonUtils
import app.ui.webbinding.WebLauncher
import app.util3.ArgsBuilder
import appx.widget.ListTile
import appx.widget.TextViewX
import android.os.Bundle
import kotlin.jvm.internal.Ref

            12 -> {
                elapsed = SystemClock.elapsedRealtime()
                temp = payload as Ref.LongRef
                val delta = elapsed - temp.element; temp.element = elapsed
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = target as ListTile
                    val f = SettingImageFilterFragment()
                    CommonUtils.getDefault().showFragment(f, 2,
                        ArgsBuilder.build(arrayOf<String>()))
                }
            }
