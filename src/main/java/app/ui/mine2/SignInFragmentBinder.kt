/*
 * Builds the sign-in screen's view binding from an inflated root view. Each child id is looked up
 * with requireChild, so a missing view throws when binding rather than later. The root, which must
 * be a ConstraintLayout, is then wrapped in SignInFragmentBinding together with ten of the views
 * found. All fifteen ids must be present, including actionBar, line1, line2, textAppName and
 * textWelcome, which are looked up but not passed to the binding.
 */
package app.ui.mine2

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.scan.databinding.SignInFragmentBinding
import appx.widget.SafeActionBar
import com.norvetor.scanner.R

internal object SignInFragmentBinder : (View) -> SignInFragmentBinding {
    override fun invoke(view: View): SignInFragmentBinding {
        // The lookups run in this order, so when several views are missing, the exception names
        // the first missing id in this list.
        val actionBarView = view.requireChild<SafeActionBar>(R.id.actionBar)
        val btnSignInView = view.requireChild<TextView>(R.id.btnSignIn)
        val checkBoxAgreeView = view.requireChild<CheckBox>(R.id.checkBoxAgree)
        val editCodeView = view.requireChild<EditText>(R.id.editCode)
        val editPhoneView = view.requireChild<EditText>(R.id.editPhone)
        val imageWechatView = view.requireChild<ImageView>(R.id.imageWechat)
        val line1View = view.requireChild<View>(R.id.line1)
        val line2View = view.requireChild<View>(R.id.line2)
        val linearAgreeView = view.requireChild<LinearLayout>(R.id.linearAgree)
        val textAppNameView = view.requireChild<TextView>(R.id.textAppName)
        val textPrivacyView = view.requireChild<TextView>(R.id.textPrivacy)
        val textSendCodeView = view.requireChild<TextView>(R.id.textSendCode)
        val textWarn1View = view.requireChild<TextView>(R.id.textWarn1)
        val textWarn2View = view.requireChild<TextView>(R.id.textWarn2)
        val textWelcomeView = view.requireChild<TextView>(R.id.textWelcome)
        // The arguments must follow the SignInFragmentBinding constructor's order. Swapping two
        // TextViews still compiles but binds the wrong views, and the cast of the root throws
        // ClassCastException if the layout root is not a ConstraintLayout.
        return SignInFragmentBinding(
            view as ConstraintLayout,
            btnSignInView,
            checkBoxAgreeView,
            editCodeView,
            editPhoneView,
            imageWechatView,
            linearAgreeView,
            textPrivacyView,
            textSendCodeView,
            textWarn1View,
            textWarn2View,
        )
    }

    // Every view of the layout must be present, otherwise binding fails with the missing resource name.
    private fun <T : View> View.requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
}
