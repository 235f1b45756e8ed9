/*
 * Suspending file operations: writing text to a file and copying one file to another.
 */
package app.sdk

import java.io.File

import app.core.Result

interface FileOps : Availability {

    suspend fun writeText(path: File, data: String?): Result<List<OcrWord>>

    suspend fun copyFile(path: File, data: File): Result<Unit>
}
