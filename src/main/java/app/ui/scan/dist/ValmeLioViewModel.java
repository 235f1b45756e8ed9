/*
 * An empty ViewModel with no state or methods of its own.
 */
package app.ui.scan.dist;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

@StabilityInferred(parameters = 0)
public final class ValmeLioViewModel extends ViewModel {
}
