/*
 * Reads and writes ConvertFile records through the app database's convertFile DAO, matching rows
 * by their key string. getByOwner and getUnfinished catch DAO exceptions and return a failure
 * Result with code -1. upsert, findByKey, getByStatus, delete and update do not catch, so DAO
 * exceptions reach the caller. upsert merges status and download fields into an existing row or
 * inserts a new one, and getByStatus patches the fields it is given on a row looked up by key.
 */
package app.convert3

import android.text.TextUtils
import app.core.Failure
import app.core.Result
import app.data.dao.AppDatabaseHolder
import app.data.dao.ConvertFile
import app.system.Log2

class ConvertRepositoryImpl : ConvertRepository {
    suspend fun upsert(tab: ConvertFile): Result<ConvertFile> {
        Log2.log("convertManager", "tab.key=${tab.key}", 0)
        val db = AppDatabaseHolder.db
        // The lookup by key decides between update and insert; only status, downloadUrl and
        // downFilePath are copied over, and every other field of the stored row is kept.
        val tab0 = db.convertFileDao().findConvertFile(tab.key)
        if (tab0 != null) {
            tab0.status = tab.status
            tab0.downloadUrl = tab.downloadUrl
            tab0.downFilePath = tab.downFilePath
            AppDatabaseHolder.db.convertFileDao().update(tab0)
            return Result.success(tab0)
        }
        AppDatabaseHolder.db.convertFileDao().insert(tab)
        // A zero id after the insert is reported as failure code 0.
        return if (tab.id != 0L) {
            Result.success(tab)
        } else {
            Result.failure(Failure(0, "insert failed"))
        }
    }

    suspend fun getByOwner(owner: String): Result<List<ConvertFile>> {
        return try {
            Result.success(AppDatabaseHolder.db.convertFileDao().getByOwner(owner))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(Failure(-1, "not data！"))
        }
    }

    suspend fun determineCountByOwner(owner: String?): Int {
        // A null or empty owner counts as 0 without querying the database.
        if (TextUtils.isEmpty(owner)) {
            return 0
        }
        val r = getByOwner(owner!!)
        return if (r.isSuccess) {
            (r.value as List<*>).size
        } else {
            // A failed query also yields 0, so callers cannot tell an error apart from an owner
            // with no rows.
            0
        }
    }

    suspend fun findByKey(key: String): ConvertFile? {
        return AppDatabaseHolder.db.convertFileDao().findConvertFile(key)
    }

    suspend fun getUnfinished(): Result<List<ConvertFile>> {
        return try {
            Result.success(AppDatabaseHolder.db.convertFileDao().getUnfinished())
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(Failure(-1, "not data！"))
        }
    }

    suspend fun getByStatus(
        key: String,
        status: Int?,
        downFilePath: String?
    ): Result<ConvertFile> {
        // The download URL is never replaced here
        val downloadUrl: String? = null
        val f = AppDatabaseHolder.db.convertFileDao().findConvertFile(key)
            ?: return Result.failure(Failure(-1, "not data！"))
        if (status != null) {
            f.status = status
        }
        if (downloadUrl != null) {
            f.downloadUrl = downloadUrl
        }
        if (downFilePath != null) {
            f.downFilePath = downFilePath
        }
        AppDatabaseHolder.db.convertFileDao().update(f)
        return Result.success(f)
    }

    suspend fun delete(convertFile: ConvertFile) {
        AppDatabaseHolder.db.convertFileDao().delete(convertFile)
    }

    suspend fun update(convertFile: ConvertFile) {
        AppDatabaseHolder.db.convertFileDao().update(convertFile)
    }
}
