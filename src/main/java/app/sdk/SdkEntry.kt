/*
 * An SDK's name, optional parts, activity flag and suspending startup with a Context.
 */
package app.sdk

import android.content.Context

interface SdkEntry {

    val fileOps: FileOps?

    val loader: Loader?

    val name: String

    val processor: Processor?

    suspend fun init(context: Context): Any?

    val isActive: Boolean

}
