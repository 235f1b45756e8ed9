/*
 * Renders the Mine screen's account section from a user result and the OCR limit. updateUserInfo
 * sets the member card layout, avatar, name and ID on the fragment's binding. updateOcrLimit
 * reveals the OCR hint text and passes the limit to MineFragment.updateOcrHint. The VIP path also
 * reads UserSession.limitLiveData directly, so the hint can be filled from the currently held
 * limit without going through updateOcrLimit.
 */
package app.ui.mine2

import androidx.core.view.isVisible
import app.convert3.UserSession
import app.data.http.OcrLimit
import app.convert3.User
import app.core.Result
import app.ui.mine.MineFragment
import app.utils.LazyConfigHolder
import app.time.DateFormatter
import coil.load
import coil.transform.CircleCropTransformation
import com.norvetor.scanner.R
import java.util.Date
import l1.m_2

/**
 * A failed result, or a successful one that holds no user, shows the signed-out layout. A
 * successful one with a user picks the VIP or normal layout, then login type adjusts avatar and name.
 */
fun updateUserInfo(fragment: MineFragment, result: Result<User>) {
    if (result.isSuccess && result.getOrNull() != null) {
        val user = result.getOrNull()
        if (user?.raw?.vip?.status == true) {
            fragment.binding.imageAvatar.setImageResource(R.drawable.ic_avatar_default)
            fragment.binding.groupMember.setBackgroundResource(R.drawable.layer_member_vip_bg)
            fragment.binding.imageVip.isVisible = true
            fragment.binding.btnMemberJoin.isVisible = false
            fragment.binding.btnVipCenter.isVisible = true
            // Only the current LiveData value is read. When no limit is held, textOcrTimes keeps
            // whatever visibility it had before.
            val limit = UserSession.limitLiveData.value
            if (limit != null) {
                fragment.binding.textOcrTimes.isVisible = true
                MineFragment.updateOcrHint(fragment, limit)
            }
            fragment.binding.textMemberType.isVisible = false
            fragment.binding.textMemberType.setTextColor(0xFFFFF6E4.toInt())
            fragment.binding.imageMemberVip.isVisible = true
            // lifetimeVip shows the permanent text; otherwise the deadline date is shown.
            if (user.lifetimeVip) {
                fragment.binding.textMemberDesc.text = m_2.s(R.string.memberVipPermanent)
            } else {
                // deadline is treated as seconds and scaled to milliseconds, e.g. 1700000000
                // becomes 1700000000000; a missing deadline falls back to the current time.
                val date = (user.raw.vip?.deadline?.times(1000L))
                    ?.let { Date(it) }
                    ?: Date()
                // The tertiary config is cast to DateFormatter; any other type there throws
                // ClassCastException.
                val dateStr = (LazyConfigHolder.tertiaryConfig.value as DateFormatter).format(date)
                fragment.binding.textMemberDesc.text = m_2.s(R.string.memberVipDesc, dateStr)
            }
        } else {
            fragment.binding.imageAvatar.setImageResource(R.drawable.ic_avatar_default)
            fragment.binding.groupMember.setBackgroundResource(R.drawable.layer_member_bg)
            fragment.binding.imageVip.isVisible = false
            fragment.binding.btnMemberJoin.isVisible = true
            fragment.binding.btnVipCenter.isVisible = false
            fragment.binding.textOcrTimes.isVisible = false
            fragment.binding.textMemberType.isVisible = true
            fragment.binding.textMemberType.setTextColor(0x80ffffff.toInt())
            fragment.binding.imageMemberVip.isVisible = false
            fragment.binding.textMemberDesc.text = m_2.s(R.string.memberNormalDesc)
        }
        // user is non-null here because the outer check required getOrNull to return non-null.
        val loginType = user!!.loginType
        val raw = user.raw
        // Only loginType 7 supplies a remote avatar URL. For other types headimgUrl stays null and
        // the default avatar set above remains.
        val headimgUrl = if (loginType == 7) raw.headimgUrl else null
        if (loginType != 5 && !headimgUrl.isNullOrEmpty()) {
            // Coil loads the image asynchronously and crops it to a circle, replacing the drawable
            // set earlier.
            fragment.binding.imageAvatar.load(headimgUrl) {
                transformations(CircleCropTransformation())
            }
        }

        // loginType 5 is rendered like the signed-out state: it overrides the avatar and hides the
        // VIP badge even for a VIP user.
        if (loginType == 5) {
            fragment.binding.textName.text = m_2.s(R.string.signInHint)
            fragment.binding.textName.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_arrow_right_black, 0
            )
            fragment.binding.textId.text = m_2.s(R.string.idHint)
            fragment.binding.imageAvatar.setImageResource(R.drawable.layer_avatar_gray)
            fragment.binding.imageVip.isVisible = false
        } else {
            fragment.binding.textName.text = user.displayName
            fragment.binding.textName.setCompoundDrawables(null, null, null, null)
            // An empty id clears the text so that an earlier ID does not linger.
            if (raw.id.isNotEmpty()) {
                fragment.binding.textId.text = "ID: ${raw.id}"
            } else {
                fragment.binding.textId.text = ""
            }
        }
    } else {
        // Mirrors the loginType 5 branch together with the normal member layout, so a failed or
        // empty result never shows VIP elements.
        fragment.binding.textName.text = m_2.s(R.string.signInHint)
        fragment.binding.textName.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, R.drawable.ic_arrow_right_black, 0
        )
        fragment.binding.textId.text = m_2.s(R.string.idHint)
        fragment.binding.imageAvatar.setImageResource(R.drawable.layer_avatar_gray)
        fragment.binding.groupMember.setBackgroundResource(R.drawable.layer_member_bg)
        fragment.binding.imageVip.isVisible = false
        fragment.binding.btnMemberJoin.isVisible = true
        fragment.binding.btnVipCenter.isVisible = false
        fragment.binding.textOcrTimes.isVisible = false
        fragment.binding.textMemberType.isVisible = true
        fragment.binding.imageMemberVip.isVisible = false
        fragment.binding.textMemberType.setTextColor(0x80ffffff.toInt())
        fragment.binding.textMemberDesc.text = m_2.s(R.string.memberNormalDesc)
    }
}

/**
 * limit must be non-null. On null, the !! throws NullPointerException after textOcrTimes has
 * already been made visible.
 */
fun updateOcrLimit(fragment: MineFragment, limit: OcrLimit?) {
    fragment.binding.textOcrTimes.isVisible = true
    MineFragment.updateOcrHint(fragment, limit!!)
}
