/*
 * Builds an AccountFragmentBinding from an inflated view by looking up five required children in a
 * fixed order: the sign-out text view, then the account status, delete account, user id and
 * username tiles. Each lookup runs only after the one before it succeeded, and id always holds the
 * view being tried. That way the first missing child names the error.
 */
package app.ui.mine2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.scan.databinding.AccountFragmentBinding
import appx.widget.ListTile
import com.norvetor.scanner.R

object AccountBinder : (View) -> AccountFragmentBinding {
	override fun invoke(view: View): AccountFragmentBinding {
		var id = R.id.btnSignOut
		val btnSignOut = ViewBindings.findChildViewById<TextView>(view, R.id.btnSignOut)
		if (btnSignOut != null) {
			id = R.id.tileAccountStatus
			val tileAccountStatus = ViewBindings.findChildViewById<ListTile>(view, R.id.tileAccountStatus)
			if (tileAccountStatus != null) {
				id = R.id.tileDeleteAccount
				val tileDeleteAccount = ViewBindings.findChildViewById<ListTile>(view, R.id.tileDeleteAccount)
				if (tileDeleteAccount != null) {
					id = R.id.tileUserId
					val tileUserId = ViewBindings.findChildViewById<ListTile>(view, R.id.tileUserId)
					if (tileUserId != null) {
						id = R.id.tileUsername
						val tileUsername = ViewBindings.findChildViewById<ListTile>(view, R.id.tileUsername)
						if (tileUsername != null) {
							// The root is cast to LinearLayout, so a root of another type throws
							// ClassCastException here rather than the NullPointerException below.
							return AccountFragmentBinding(
								view as LinearLayout,
								btnSignOut,
								tileAccountStatus,
								tileDeleteAccount,
								tileUserId,
								tileUsername,
							)
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null; the message carries the resource name of the
		// first missing id.
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}
}
