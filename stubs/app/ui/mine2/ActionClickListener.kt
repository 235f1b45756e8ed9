/*
 * TEMPORARY stand-in, not outside code: id 15 (the single-edit dialog's clear icon) of
 * src/main/java/app/ui/mine2/ActionClickListener.kt, which stays on the not-yet-built list until
 * the settings and account screens its other ids open are built. Delete this file when that file
 * comes off the list.
 */
package app.ui.mine2

import android.view.View
import android.widget.ImageView
import app.scan.databinding.DialogSingleEditBinding

internal class ActionClickListener(private val target: View, private val payload: Any) : View.OnClickListener {
    constructor(view: ImageView, binding: DialogSingleEditBinding) : this(view as View, binding as Any)

    override fun onClick(view: View) {
        (payload as DialogSingleEditBinding).editText.text = null
    }
}
