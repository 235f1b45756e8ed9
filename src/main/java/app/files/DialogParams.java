/*
 * Carries the binding and the optional callback that a BindingDialog is built from.
 */
package app.files;

import androidx.viewbinding.ViewBinding;

public final class DialogParams {
   public ViewBinding binding;
   public BindingCallback listener;
}
