package app.export

/**
 * Payload of the "ToggleMainTab" bus: the index of the main tab to show (0 home, 1 files,
 * 2 tools, 3 mine). Home's "more" tool posts it with the default, the Tools tab.
 */
class MainTabToggle(val tab: Int = 2)
