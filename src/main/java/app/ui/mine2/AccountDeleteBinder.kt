/*
 * Builds an AccountDeleteFragmentBinding from an inflated view by checking four required children
 * in order: the action bar, the delete button, the agree checkbox and the content text. A missing
 * child stops the chain, and the throw names the resource of the id being tried.
 */
package app.ui.mine2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.scan.databinding.AccountDeleteFragmentBinding
import appx.widget.SafeActionBar
import com.google.android.material.checkbox.MaterialCheckBox
import com.norvetor.scanner.R

object AccountDeleteBinder : (View) -> AccountDeleteFragmentBinding {
	override fun invoke(view: View): AccountDeleteFragmentBinding {
		var id = R.id.actionBar
		// the action bar is required but not kept in the binding
		if (ViewBindings.findChildViewById<SafeActionBar>(view, R.id.actionBar) != null) {
			id = R.id.btnDeleteAccount
			val btnDeleteAccount = ViewBindings.findChildViewById<TextView>(view, R.id.btnDeleteAccount)
			if (btnDeleteAccount != null) {
				id = R.id.checkBoxAgree
				val checkBoxAgree = ViewBindings.findChildViewById<MaterialCheckBox>(view, R.id.checkBoxAgree)
				if (checkBoxAgree != null) {
					id = R.id.textContent
					val textContent = ViewBindings.findChildViewById<TextView>(view, R.id.textContent)
					if (textContent != null) {
						// The action bar was only checked for presence, so the binding receives
						// the root cast to LinearLayout plus the three other views.
						return AccountDeleteFragmentBinding(
							view as LinearLayout,
							btnDeleteAccount,
							checkBoxAgree,
							textContent,
						)
					}
				}
			}
		}
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}
}
