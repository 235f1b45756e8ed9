/*
 * A callback on a CertType that reads its value into a local pageIndex.
 */
package app.ui.scan2

import app.crop.model.CertType

object PageIndexReader: (CertType) -> Unit {

    override fun invoke(it: CertType) {
        val pageIndex = it.value
    }
}
