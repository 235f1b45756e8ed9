/*
 * Executes a Room statement on the DAO's database and builds one DocPageOcr per row. Each record
 * takes id, lang, text, the OCR word list, the auto_paragraph flag and the image size. The json
 * column is parsed with kotlinx.serialization into a list of OcrWord, so a value the decoder
 * rejects makes the whole call throw. The cursor and statement are still released by the finally
 * block.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.collections.CollectionsKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.json.Json;

import app.sdk.OcrWord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Turns each row into a DocPageOcr and decodes the stored word list from JSON. lang and text
 * may be null.
 */
public final class ParagraphListQuery implements Callable<List<DocPageOcr>> {

    public final FileDaoImpl dao;

    public final RoomSQLiteQuery statement;

    public ParagraphListQuery(FileDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<DocPageOcr> call() {
        Cursor cursor = DBUtil.query(dao.database, statement, false, null);

        try {
            // Indices are resolved once by column name. The query must return all seven columns,
            // or the lookup throws before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int langIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lang");
            int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int jsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "json");
            int autoParagraphIndex = CursorUtil.getColumnIndexOrThrow(cursor, "auto_paragraph");
            int imageWidthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_width");
            int imageHeightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_height");
            ArrayList results = new ArrayList(cursor.getCount());

            while(cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                String lang;
                if (cursor.isNull(langIndex)) {
                    lang = null;
                } else {
                    lang = cursor.getString(langIndex);
                }

                String text;
                if (cursor.isNull(textIndex)) {
                    text = null;
                } else {
                    text = cursor.getString(textIndex);
                }

                String json;
                // Keeping NULL as null lets the test below skip the decoder entirely.
                if (cursor.isNull(jsonIndex)) {
                    json = null;
                } else {
                    json = cursor.getString(jsonIndex);
                }

                // A missing or empty json column means no recognized words.
                List words;
                if (json == null || json.length() == 0) {
                    words = CollectionsKt.emptyList();
                } else {
                    Json format = Json.Default;
                    // Json.Default decodes the text as a JSON array of OcrWord through an
                    // ArrayListSerializer. For example, the text [] yields an empty list, while
                    // text that is not such an array throws and aborts the call.
                    words = (List) format.decodeFromString(new ArrayListSerializer(OcrWord.Companion.serializer()), json);
                }

                boolean autoParagraph;
                // Any non-zero stored value counts as true, e.g. 1 gives true and 0 gives false.
                if (cursor.getInt(autoParagraphIndex) != 0) {
                    autoParagraph = true;
                } else {
                    autoParagraph = false;
                }

                // Image width and height are read as ints with no NULL check.
                int imageWidth = cursor.getInt(imageWidthIndex);
                int imageHeight = cursor.getInt(imageHeightIndex);
                results.add(new DocPageOcr(id, lang, text, words, autoParagraph, imageWidth, imageHeight));
            }

            return results;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
