package app.ui.scan.excel

import androidx.recyclerview.widget.RecyclerView

import widget.ExcelPageView

/**
 * Holds an ExcelPageView as the item root, with no other state.
 */
class ExcelPageViewHolder(root: ExcelPageView) : RecyclerView.ViewHolder(root)
