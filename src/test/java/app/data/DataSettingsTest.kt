package app.data

import app.cache.UiConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings stores: a value written to the "UIConfig" store is read back by UiConfig through its rules. */
@RunWith(RobolectricTestRunner::class)
class DataSettingsTest {
    @Test
    fun fileSortByReadsBackAndUnknownValuesFallBack() {
        // UiConfig.store outlives a test's app (the MMKV stand-in keeps its first context): start it empty.
        UiConfig.store.clearAll()
        assertEquals(-2, UiConfig.getFileSortBy())
        UiConfig.store.l(-3, "fileSortBy")
        assertEquals(-3, UiConfig.getFileSortBy())
        UiConfig.store.l(7, "fileSortBy")
        assertEquals(-2, UiConfig.getFileSortBy())
    }
}
