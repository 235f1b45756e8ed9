package app.ui.mine2

// The second body of VipContent.invoke (kind 1), which needs app.model.ToolGroup (Tools tab, home
// part), not built yet. This file is a holding place on the not-yet-built list: the lines go back
// into the else branch of VipContent.invoke when ToolGroup builds, and the file goes.

import app.model.ToolGroup

            // These casts match the slot order of the second constructor.
            ToolGroup(
                first as String,
                second as List<Any>,
                third as Modifier,
                fourth as (Any?) -> Unit,
            )
