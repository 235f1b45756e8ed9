package app.util3

/** File-name rules for names the user gives documents. */
object FileNameUtils {
    private const val RESERVED = "\\/:*?\"<>|"

    /** A name is valid when it is not blank and holds no reserved or control character. */
    fun isValidFileName(name: String): Boolean =
        name.isNotBlank() && name.none { it in RESERVED || it.code < 0x20 }
}
