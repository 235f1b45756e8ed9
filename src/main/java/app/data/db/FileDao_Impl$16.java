/*
 * Inserts DocPageOcr rows into doc_page_ocr, with bind mapping each field to a placeholder in
 * createQuery's order. The language, text and json payload may be null and are then bound as SQL
 * NULL. The json object is first turned into a string by Converters.toJson, reached through the
 * DAO reference.
 */
package app.data.db;

import app.data.dao.Converters;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.DocPageOcr;
import app.data.dao.FileDaoImpl;
import kotlin.jvm.internal.Intrinsics;

public final class FileDao_Impl$16 extends EntityInsertionAdapter {
    public final FileDaoImpl fileDao;

    public FileDao_Impl$16(AppDB_Impl appDB_Impl, FileDaoImpl fileDaoImpl) {
        super(appDB_Impl);
        this.fileDao = fileDaoImpl;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        DocPageOcr docPageOcr = (DocPageOcr) obj;
        Intrinsics.checkNotNullParameter(supportSQLiteStatement, "statement");
        Intrinsics.checkNotNullParameter(docPageOcr, "entity");
        supportSQLiteStatement.bindLong(1, docPageOcr.id);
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
        // Throws a NullPointerException here if the DAO holds no converters.
        this.fileDao.converters.getClass();
        String json = Converters.toJson(docPageOcr.json);
        if (json == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, json);
        }
        // The boolean is stored as 1 or 0, because SQLite has no boolean type.
        supportSQLiteStatement.bindLong(5, docPageOcr.autoParagraph ? 1L : 0L);
        supportSQLiteStatement.bindLong(6, docPageOcr.imageWidth);
        supportSQLiteStatement.bindLong(7, docPageOcr.imageHeight);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // nullif maps an id of 0 to NULL, so an unsaved OCR result does not insert the key 0.
        return "INSERT INTO `doc_page_ocr` (`id`,`lang`,`text`,`json`,`auto_paragraph`,`image_width`,`image_height`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }
}
