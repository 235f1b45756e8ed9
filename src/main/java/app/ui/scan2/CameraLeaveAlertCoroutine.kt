package app.ui.scan2

import app.dialog.BottomSheetAlertDialog
import app.ui.BaseComposeFragment
import app.ui.dispatch.LambdaDispatcher
import app.update.DismissListener
import q9.d0_2
import s9.p_2
import com.norvetor.scanner.R
import kotlin.jvm.internal.m_2

internal suspend fun cameraLeaveAlertCoroutine(fragment: BaseComposeFragment, flag: p_2) {
    // requireContext throws IllegalStateException if the fragment is not attached.
    val context = fragment.requireContext()
    val bottomSheetAlertDialog = BottomSheetAlertDialog(context)

    bottomSheetAlertDialog.setTitle(m_2.s(R.string.alert_hint))
    bottomSheetAlertDialog.setOkButtonText(m_2.s(R.string.alert_camera_leave_continual))
    // The message text is null; the same flag goes to the message callback and to the dismiss
    // listener.
    bottomSheetAlertDialog.setMessage(null,LambdaDispatcher(flag,20))
    bottomSheetAlertDialog.show().setOnDismissListener(DismissListener(flag,1))

    // Called only after the dialog has been shown.
    d0_2.K(flag)
}
