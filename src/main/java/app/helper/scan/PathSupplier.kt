/*
 * Maps kind to a file under the owner's current path, read anew on each call: 0 an xlsx, 1
 * paper_erase, else temp.jpg.
 */
package app.helper.scan

import java.io.File

class PathSupplier(
    private val kind: Int,
    private val owner: ScanDocument
)  : () -> File {
    override fun invoke(): File {
        return when (kind) {
            0 -> File(owner.path, "excel.xlsx")
            1 -> File(owner.path, "paper_erase")
            else -> File(owner.path, "temp.jpg")
        }
    }
}
