/*
 * Creates one DAO for the given database, chosen by the index fixed at construction.
 */
package app.data.dao

import app.data.db.AppDB_Impl

class DaoFactory(private val database: AppDB_Impl, private val daoIndex: Int) : () -> Any {
    override fun invoke(): Any {
        return when (daoIndex) {
            0 -> {
                ConvertFileDaoImpl(database)
            }

            1 -> {
                FileDaoImpl(database)
            }

            2 -> {
                StatDao_Impl(database)
            }

            else -> {
                // Any index other than 0, 1 or 2, such as 3 or -1, yields TagDaoImpl.
                TagDaoImpl(database)
            }
        }
    }
}
