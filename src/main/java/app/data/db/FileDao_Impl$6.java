/*
 * Updates a doc_page_ocr row by id with OR ABORT. bind writes lang, text and the json payload,
 * each stored as NULL when null; the json is first converted to text by Converters.toJson through
 * the DAO. It then binds the paragraph flag and image size, and finally the id again as the WHERE
 * parameter.
 */
package app.data.db;

import app.data.dao.Converters;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.DocPageOcr;
import app.data.dao.FileDaoImpl;
import kotlin.jvm.internal.Intrinsics;

public final class FileDao_Impl$6 extends EntityDeletionOrUpdateAdapter {
    public final FileDaoImpl fileDao;

    public FileDao_Impl$6(AppDB_Impl appDB_Impl, FileDaoImpl fileDaoImpl) {
        super(appDB_Impl);
        this.fileDao = fileDaoImpl;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        DocPageOcr docPageOcr = (DocPageOcr) obj;
        Intrinsics.checkNotNullParameter(supportSQLiteStatement, "statement");
        Intrinsics.checkNotNullParameter(docPageOcr, "entity");
        long id = docPageOcr.id;
        supportSQLiteStatement.bindLong(1, id);
        String lang = docPageOcr.lang;
        if (lang == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, lang);
        }
        String text = docPageOcr.text;
        if (text == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, text);
        }
        // Throws a NullPointerException if the DAO has no converters.
        this.fileDao.converters.getClass();
        String json = Converters.toJson(docPageOcr.json);
        if (json == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, json);
        }
        // Stored as 1 when true and 0 when false.
        supportSQLiteStatement.bindLong(5, docPageOcr.autoParagraph ? 1L : 0L);
        supportSQLiteStatement.bindLong(6, docPageOcr.imageWidth);
        supportSQLiteStatement.bindLong(7, docPageOcr.imageHeight);
        // The eighth parameter selects the row. An unknown id updates nothing.
        supportSQLiteStatement.bindLong(8, id);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE OR ABORT `doc_page_ocr` SET `id` = ?,`lang` = ?,`text` = ?,`json` = ?,`auto_paragraph` = ?,`image_width` = ?,`image_height` = ? WHERE `id` = ?";
    }
}
