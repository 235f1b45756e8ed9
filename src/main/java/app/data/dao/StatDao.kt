package app.data.dao

/**
 * DAO of stat_ad_record. Nothing reads it yet; StatDao_Impl holds its insert and delete adapters.
 */
interface StatDao
