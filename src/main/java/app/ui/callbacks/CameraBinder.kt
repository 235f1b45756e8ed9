package app.ui.callbacks

import app.ui.convert.SelectConvertFragment

/** The multi-select screen whose delete sheet (MyBSDialog) wires its cancel and confirm buttons to it. */
class CameraBinder(val fragment: SelectConvertFragment)
