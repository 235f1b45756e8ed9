package app.export2

/**
 * An entry of the file list's title menu: 1 new folder, 2 sort, 3 list or grid, 4 select.
 */
class FileMenuItem(val id: Int)
