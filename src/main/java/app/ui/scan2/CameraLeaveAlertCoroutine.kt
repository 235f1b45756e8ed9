package app.ui.scan2

import app.dialog.BottomSheetAlertDialog
import app.ui.BaseComposeFragment
import app.ui.dispatch.LambdaDispatcher
import app.update.DismissListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import com.norvetor.scanner.R
import l1.m_2

/** The block of the leave alert's flow (CoroutineUtils.createFlow): the answer is its first value. */
internal class CameraLeaveAlertCoroutine(private val fragment: BaseComposeFragment) : suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(flag: ProducerScope<Any?>) = cameraLeaveAlertCoroutine(fragment, flag)
}

internal suspend fun cameraLeaveAlertCoroutine(fragment: BaseComposeFragment, flag: ProducerScope<Any?>) {
    // requireContext throws IllegalStateException if the fragment is not attached.
    val context = fragment.requireContext()
    val bottomSheetAlertDialog = BottomSheetAlertDialog(context)

    bottomSheetAlertDialog.setTitle(m_2.s(R.string.alert_hint))
    bottomSheetAlertDialog.setPositiveButton(m_2.s(R.string.alert_camera_leave_continual), null)
    // The label set above stays; the same flag goes to the OK callback and to the dismiss
    // listener.
    bottomSheetAlertDialog.setPositiveButton(null,LambdaDispatcher(flag,20))
    bottomSheetAlertDialog.show()
    bottomSheetAlertDialog.sheet().setOnDismissListener(DismissListener(flag,1))

    // Called only after the dialog has been shown.
    flag.awaitClose()
}
