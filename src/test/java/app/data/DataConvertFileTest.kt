/*
 * Checks the cloud-conversion DAO on a Room database built over the file "app.db": three records
 * with different owners, statuses and times are inserted, then listed by owner and by unfinished
 * state, one is finished through an update and then deleted, and the database is closed at the
 * end.
 */
package app.data

import androidx.room.Room
import app.data.dao.ConvertFile
import app.data.db.AppDB
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** Cloud-conversion records through ConvertFileDao: stored, found by key and owner, finished, deleted. */
@RunWith(RobolectricTestRunner::class)
class DataConvertFileTest {
    /**
     * Only key, owner, status and time vary; the key also names the input path.
     */
    private fun file(key: String, owner: String, status: Int, time: Long) =
        ConvertFile(0, "/in/$key.pdf", "", key, "docx", owner, "", "pdf", status, 0, 0, 0, 0, Date(time))

    @Test
    fun conversionRecordsAreStoredFoundUpdatedAndDeleted() = runBlocking {
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDB::class.java, "app.db").build()
        val dao = db.convertFileDao()
        dao.insert(file("a", "me", 1, 1000))
        // Status 600 is the value the test treats as finished: this record never appears among the
        // unfinished ones.
        dao.insert(file("b", "me", 600, 2000))
        dao.insert(file("c", "other", 0, 3000))

        // Owner "me" gives b (time 2000) before a (time 1000), so the later record comes first;
        // "other"'s record is left out.
        assertEquals(listOf("b", "a"), dao.getByOwner("me").map { it.key })
        // Unfinished means any status other than 600, whatever the owner: c (0, time 3000) and a
        // (1, time 1000), again later first.
        assertEquals(listOf("c", "a"), dao.getUnfinished().map { it.key })

        val a = dao.findConvertFile("a")!!
        a.status = 600
        dao.update(a)
        assertEquals(listOf("c"), dao.getUnfinished().map { it.key })

        dao.delete(a)
        assertNull(dao.findConvertFile("a"))
        db.close()
    }
}
