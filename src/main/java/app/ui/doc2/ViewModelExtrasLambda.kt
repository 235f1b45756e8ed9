/*
 * Supplies the CreationExtras used when a ViewModel is created, taken from the lazily resolved
 * owner.
 */
package app.ui.doc2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 从 ViewModelStoreOwner 取默认的 CreationExtras。
 */
class ViewModelExtrasLambda(
  val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {

  override fun invoke(): CreationExtras {
    var owner = viewModelLazy.value
    // Owners without a default factory get the empty extras instead.
    if (owner is HasDefaultViewModelProviderFactory) {
      return owner.defaultViewModelCreationExtras
    } else {
      return CreationExtras.Empty
    }
  }
}
