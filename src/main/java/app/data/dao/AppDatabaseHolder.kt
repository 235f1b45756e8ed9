package app.data.dao

import app.data.db.AppDB

/**
 * The one app database, built by AppDbFactory on first use. Callers reach it as db, getDb() or
 * get().
 */
object AppDatabaseHolder {
    @get:JvmName("database")
    val db: AppDB by lazy(AppDbFactory)

    fun getDb(): AppDB = db

    fun get(): AppDB = db
}
