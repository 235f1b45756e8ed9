package app.scan

import android.net.Uri
import app.convert3.FileRepository
import app.convert3.TagRepository
import app.core.Failure
import app.helper.scan.ScanDocument
import app.importer.AdRule
import app.importer.PageParams
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A scan is saved only under a name a file may have: an empty or invalid name is refused (code 3) before anything is written. */
@RunWith(RobolectricTestRunner::class)
class ScanImportRuleTest {
    private fun save(name: String): Any = runBlocking {
        AdRule(FileRepository(), TagRepository()).createDocument(PageParams(ScanDocument("", Uri.EMPTY), name, 10, 0L))
    }

    @Test
    fun emptyOrInvalidNamesAreRefused() {
        assertEquals("doc name is empty", (save("") as Failure).message)
        for (name in listOf("a/b", "a:b", "what?")) {
            val failure = save(name) as Failure
            assertEquals(3, failure.code)
            assertEquals("doc name invalid", failure.message)
        }
    }
}
