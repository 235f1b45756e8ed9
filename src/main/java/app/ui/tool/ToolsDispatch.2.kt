package app.ui.tool

// ToolsDispatch's lines that wait for classes of other parts not built yet. This file is a holding
// place on the not-yet-built list: each branch goes back into dispatchTool's `when` when its class
// builds, and the file goes once empty.
// - 301 to 304 (after 201): imageConvert/wordConvert/excelConvert/pptConvert (app/ui/home2, on
//   the list: app.update.RewardGate (account), SelectFileFragment (cloud conversion))

import app.ui.home2.excelConvert
import app.ui.home2.imageConvert
import app.ui.home2.pptConvert
import app.ui.home2.wordConvert

        301 -> lifecycleScope.launch { imageConvert() }
        302 -> lifecycleScope.launch { wordConvert() }
        303 -> lifecycleScope.launch { excelConvert() }
        304 -> lifecycleScope.launch { pptConvert() }
