/*
 * Exposes view-binding creation as a function object that binds an already inflated root view to
 * ValmeLioFragmentBinding.
 */
package valmelio

import android.view.View
import app.scan.databinding.ValmeLioFragmentBinding

public object ValmeLioBinder : Function1<View, ValmeLioFragmentBinding> {
    public override operator fun invoke(p1: View): ValmeLioFragmentBinding {
        return ValmeLioFragmentBinding.bind(p1)
    }
}
