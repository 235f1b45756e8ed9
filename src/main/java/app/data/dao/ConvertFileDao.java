/*
 * Declares the Room DAO for ConvertFile records in suspend style: each method takes a Continuation
 * and returns Object, and the real result reaches callers through the continuation. insert, update
 * and delete are annotated; findConvertFile, getByOwner and getUnfinished return one record or
 * lists.
 */
package app.data.dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Update;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import java.util.List;

public interface ConvertFileDao {

    @Insert
    Object insert(ConvertFile file, Continuation<? super Unit> continuation);

    @Update
    Object update(ConvertFile value, Continuation<? super Unit> continuation);

    @Delete
    Object delete(ConvertFile value, Continuation<? super Unit> continuation);

    Object findConvertFile(String key, Continuation<? super ConvertFile> continuation);

    Object getByOwner(String owner, Continuation<? super List<ConvertFile>> continuation);

    Object getUnfinished(Continuation<? super List<ConvertFile>> continuation);
}
