package app.util3

import org.junit.Assert.assertEquals
import org.junit.Test

class Foundations1HelpersTest {
    @Test
    fun digestIsLowercaseMd5Hex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FlowUtils.digest("abc"))
    }
}
