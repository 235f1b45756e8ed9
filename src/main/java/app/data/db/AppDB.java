/*
 * Declares the Room database with twelve entity tables at schema version 5, from file nodes and
 * document pages to tags, ad statistics and file conversions. An older database is brought up
 * through the auto migrations in order, so a version 2 file passes through 2→3, 3→4 and 4→5.
 * Converters handles entity fields that SQLite cannot store directly, such as the creation times.
 */
package app.data.db;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.AutoMigration;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.data.dao.Converters;

import app.data.dao.ConvertFile;
import app.data.dao.ConvertFileDao;
import app.data.dao.DocPage;
import app.data.dao.DocPageCount;
import app.data.dao.DocPageCountRec;
import app.data.dao.DocPageExcel;
import app.data.dao.DocPageExtra;
import app.data.dao.DocPageOcr;
import app.data.dao.FileNode;
import app.data.dao.ImgProc;
import app.data.dao.FileDao;
import app.data.dao.StatAdRecord;
import app.data.dao.Tag;
import app.data.dao.TagDao;
import app.data.dao.TagXFile;

/**
 * exportSchema must stay true because Room builds each AutoMigration by comparing the exported
 * schemas of its two versions.
 */
@StabilityInferred(parameters = 0)
@Database(entities = {
    FileNode.class,
    ImgProc.class,
    DocPage.class,
    DocPageExtra.class,
    DocPageOcr.class,
    DocPageExcel.class,
    DocPageCount.class,
    DocPageCountRec.class,
    Tag.class,
    TagXFile.class,
    StatAdRecord.class,
    ConvertFile.class
}, version = 5, exportSchema = true,
    autoMigrations = {
        @AutoMigration(from = 1, to = 2),
        @AutoMigration(from = 2, to = 3),
        @AutoMigration(from = 3, to = 4),
        @AutoMigration(from = 4, to = 5)
    }
)
@TypeConverters(Converters.class)
public abstract class AppDB extends RoomDatabase {
    public abstract FileDao fileDao();

    public abstract FileDao statDao();

    public abstract TagDao tagDao();

    public abstract ConvertFileDao convertFileDao();
}
