package app.files

import app.context.AppContext
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import java.io.File

/**
 * An open PDF (PdfBox): whether it opens without a password, the password check (0 wrong, 2 the
 * user password, 4 the owner password), its page count, and the document for rendering.
 * [pdf] and [document] are this holder itself, the names the conversion code reads it under.
 */
class PdfDocumentHolder(val path: String) {
    private val file = File(path)
    var pdDocument: PDDocument? = null
        private set
    var pageCount = 0

    /** True when the file opens with no password. */
    val isUnencryptedPDF: Boolean

    init {
        // PdfBox reads its fonts and glyph lists from the app's assets.
        if (!PDFBoxResourceLoader.isReady()) PDFBoxResourceLoader.init(AppContext.get())
        if (!file.isFile) throw java.io.FileNotFoundException(path)
        isUnencryptedPDF = try {
            pdDocument = PDDocument.load(file)
            pageCount = pdDocument!!.numberOfPages
            true
        } catch (e: InvalidPasswordException) {
            false
        }
    }

    val pdf: PdfDocumentHolder get() = this
    val document: PdfDocumentHolder? get() = this

    /** 0 when [password] does not open the file; else 4 for the owner password, 2 for the user password. */
    @Synchronized
    fun authenticatePasswordType(password: String): Int {
        val opened = try {
            PDDocument.load(file, password)
        } catch (e: InvalidPasswordException) {
            return 0
        }
        pdDocument?.close()
        pdDocument = opened
        // PdfBox gives the user password read-only permissions, the owner password all of them.
        return if (opened.currentAccessPermission.isReadOnly) 2 else 4
    }

    @Synchronized
    fun countPages(): Int = pdDocument?.numberOfPages ?: 0

    @Synchronized
    fun release() {
        pdDocument?.close()
        pdDocument = null
    }
}
