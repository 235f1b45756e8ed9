package app.ui.scan.excel

import androidx.recyclerview.widget.RecyclerView

import app.widget.SimpleExcelView

/**
 * Holds a SimpleExcelView as the item root, with no other state.
 */
class ExcelPageViewHolder(root: SimpleExcelView) : RecyclerView.ViewHolder(root)
