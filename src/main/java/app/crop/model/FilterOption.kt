package app.crop.model

/**
 * The mode of a page-editing screen: 1 while a tool (crop, filter) is open, 2 in the plain view.
 * Equal when the modes are.
 */
data class FilterOption(val mode: Int) {
    val value: Int get() = mode
    val option: Int get() = mode
    val type: Int get() = mode
}

/** The same screen mode, under the name the image-processing screens use. */
typealias FilterOptionNone = FilterOption
