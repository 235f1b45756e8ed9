package grid

/**
 * Key of one grid cell in Xlsx.Sheet's layout map: the row in the high 32 bits, the column in the
 * low bits (callers pack it as col + 2^32 * row).
 */
@JvmInline
value class CellKey(val packed: Long)
