/*
 * Callback that sets a CertificateView's certType, wrapped in CertType, and its step from the
 * stored values.
 */
package app.ui.scan2

import app.crop.model.CertType
import app.ui.view.CertificateView

class CertTypeStepSetter(val certType: Int, val step: Int) :
    Function1<CertificateView, Unit> {
    override fun invoke(it: CertificateView) {
        it.certType = CertType(certType)
        it.step = step
    }
}
