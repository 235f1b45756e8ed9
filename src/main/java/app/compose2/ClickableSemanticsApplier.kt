/*
 * Invoking the instance names the InspectorInfo entry "click" and copies the five constructor
 * values into its properties for inspection tools.
 */
package app.compose2

import androidx.compose.foundation.Indication
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.semantics.Role

/** Fills the inspector info of the click modifier. */
class ClickableSemanticsApplier(
    private val enabled: Boolean,
    private val onClickLabel: String?,
    private val role: Role?,
    private val indication: Indication?,
    private val onClick: () -> Unit
) : (InspectorInfo) -> Unit {

    /**
     * A null label, role or indication is still stored under its key as a null value.
     */
    override fun invoke(inspectorInfo: InspectorInfo) {
        inspectorInfo.name = "click"
        inspectorInfo.properties["enabled"] = enabled
        inspectorInfo.properties["onClickLabel"] = onClickLabel
        inspectorInfo.properties["role"] = role
        inspectorInfo.properties["indication"] = indication
        inspectorInfo.properties["onClick"] = onClick
    }
}
