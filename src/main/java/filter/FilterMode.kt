package filter

/** The filter a page keeps, by the number of the preset it runs (ImgFilterOp 0–6). */
enum class FilterMode(val value: Int) {
    ORIGINAL(0),
    ENHANCE(1),
    BLACK_WHITE(2),
}
